/*
 * Shows one team's summary screen. The launching intent's "id" extra drives a tabbed pager and the
 * team lookup. The team's division id then drives the division lookup. The results fill the
 * collapsing toolbar title and division label, and finally the team icon is loaded asynchronously.
 * onCreate must set the binding and toolbar layout before loadIcon, because the load callback
 * writes to both.
 */
package com.selriria.zortstournament;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.selriria.zortstournament.dao.DivisionHelper;
import com.selriria.zortstournament.dao.TeamHelper;
import com.selriria.zortstournament.databinding.ActivityTeamSummaryTabbedBinding;
import com.selriria.zortstournament.domain.Division;
import com.selriria.zortstournament.domain.Team;
import com.selriria.zortstournament.ui.main.SectionsPagerAdapter;
import com.selriria.zortstournament.utility.Utilities;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public class TeamSummaryTabsActivity extends AppCompatActivity {
    private final String TAG = TeamSummaryTabsActivity.class.getName();
    /**
     * Assigned in onCreate before loadIcon runs, so the image callback can recolour it.
     */
    private CollapsingToolbarLayout toolBarLayout;

    private Team team;
    private Division division;
    private ActivityTeamSummaryTabbedBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTeamSummaryTabbedBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        String teamIdString = intent.getStringExtra("id");
        Log.i(TAG, "intent team id: " + teamIdString);

        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager(), teamIdString);
        ViewPager viewPager = binding.viewPager;
        // Keeps up to two pages on each side of the current tab alive, so their fragments are not
        // recreated when swiping.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(sectionsPagerAdapter);
        TabLayout tabs = binding.tabs;
        tabs.setupWithViewPager(viewPager);

        TeamHelper helper = new TeamHelper(getApplicationContext());
        this.team = helper.find(teamIdString);

        DivisionHelper divisionHelper = new DivisionHelper(this);
        // Depends on the team lookup above, since the division is found by the team's division id.
        this.division = divisionHelper.find(team.getDivisionId());

        setSupportActionBar(binding.toolbar);

        toolBarLayout = binding.toolbarLayout;

        toolBarLayout.setTitle(team.getClubName());
        // Joins gender and name with a space, e.g. "Women" and "Premier" give "Women Premier".
        binding.division.setText(String.format("%s %s", this.division.getGender(), this.division.getName()));
        loadIcon();
    }

    /**
     * Glide loads the icon URL as a bitmap in the background; onResourceReady runs later, after
     * onCreate has returned.
     */
    private void loadIcon() {
        Glide.with(this)
                .asBitmap()
                .load(this.team.getIconUrl())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap loadedImage, Transition<? super Bitmap> transition) {
                        BitmapDrawable bmto = new BitmapDrawable(getResources(), loadedImage);
                        binding.icon.setImageDrawable(bmto);
                        // The result is passed to Color.parseColor, so it must be a colour string
                        // that method accepts, such as "#RRGGBB".
                        String averageColor = Utilities.getAverageColorRGBDark(loadedImage);
                        toolBarLayout.setBackgroundColor(Color.parseColor(averageColor));
                    }
                });
    }
}
