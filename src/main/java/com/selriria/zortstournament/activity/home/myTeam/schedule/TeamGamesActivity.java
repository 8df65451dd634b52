/*
 * Shows a read-only schedule for the team whose id comes in the "ID" extra. The team is looked up
 * in local storage; if it is missing, the screen reports the problem to Crashlytics and closes.
 * Otherwise a ScheduleFragment is added once, and the action bar title and icon come from the
 * team.
 */
package com.selriria.zortstournament.activity.home.myTeam.schedule;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.ZortsBaseActivity;
import com.selriria.zortstournament.dao.TeamHelper;
import com.selriria.zortstournament.domain.Team;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class TeamGamesActivity extends ZortsBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_fragment);
        // TeamSummaryActivity's button sends the team id under this key.
        String teamId = getIntent().getStringExtra("ID");
        Team team = new TeamHelper(getApplicationContext()).find(teamId);
        // The early return means none of the code below runs with a null team.
        if (team == null) {
            Toast.makeText(getApplicationContext(), "Oops, couldn't locate this team", Toast.LENGTH_SHORT).show();
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.log("null team, id = " + teamId);
            crashlytics.recordException(new RuntimeException());
            finish();
            return;
        }

        if (findViewById(R.id.fragment_container) != null) {
            // On recreation the fragment manager restores the existing fragment, so adding it only
            // on first creation avoids a second copy.
            if (savedInstanceState == null) {

                ScheduleFragment scheduleFragment = new ScheduleFragment();
                if (team != null) {
                    scheduleFragment.setTeamId(team.getId());
                } else {
                    scheduleFragment.setTeamId(teamId);
                }
                // The schedule is read-only here, with no filter controls.
                scheduleFragment.setReadOnly(true);
                scheduleFragment.setShowFilter(false);

                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragment_container, scheduleFragment).commit();
            }
        }

        getSupportActionBar().show();
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(team.fullClubName());
        // The icon is loaded as a bitmap and set on the action bar when ready. If loading fails,
        // no icon is set.
        Glide
                .with(this)
                .asBitmap()
                .load(team.getIconUrl())
                .into(
                        new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(final Bitmap iconBitmap, final Transition<? super Bitmap> transition) {
                                getSupportActionBar().setIcon(new BitmapDrawable(getResources(), iconBitmap));
                            }
                        }
                );

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up button simply finishes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
        }
        return super.onOptionsItemSelected(item);
    }
}
