/*
 * Sets up the field access screen. It inflates the layout through view binding and installs the
 * layout's toolbar as the support action bar. That toolbar is the bar getSupportActionBar()
 * returns to fragments shown in this activity, which set titles on it.
 */
package com.selriria.zortstournament.activity.home.myTeam.roster.fieldAccess;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.ui.AppBarConfiguration;

import com.selriria.zortstournament.activity.ZortsBaseActivity;
import com.selriria.zortstournament.databinding.ActivityCoachFieldAccessBinding;

public class CoachFieldAccessActivity extends ZortsBaseActivity {

    private AppBarConfiguration appBarConfiguration;
    private ActivityCoachFieldAccessBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityCoachFieldAccessBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Toolbar toolbar = binding.toolbar;
        setSupportActionBar(toolbar);
    }

}
