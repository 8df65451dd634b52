/*
 * Shows the roster_help layout with an Up arrow in the action bar. Up closes the screen, and every
 * other menu item goes to the base class.
 */
package com.selriria.zortstournament.activity.home.myTeam.roster;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.ZortsBaseActivity;

/**
 * Static help on building a roster, opened from the roster's add menu.
 */
public class RosterHelpActivity extends ZortsBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.roster_help);
        // The action bar may be null, for example under a theme without one, and then no Up arrow
        // is shown.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
