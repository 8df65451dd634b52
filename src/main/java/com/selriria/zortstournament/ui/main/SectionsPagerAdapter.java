/*
 * Supplies the three tabs of a team screen, each built for the team id given to the constructor.
 * Position 0 gives the standings fragment, 1 the schedule and 2 the roster. TAB_TITLES lists their
 * titles in that same order.
 */
package com.selriria.zortstournament.ui.main;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.home.myTeam.schedule.ScheduleFragment;
import com.selriria.zortstournament.fragment.TeamRosterFragment;
import com.selriria.zortstournament.fragment.TeamStandingsFragment;

import java.util.List;

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {

    /**
     * Indexed by page position, so its order and length must match getItem and getCount; index 1
     * labels the schedule page.
     */
    private static final int[] TAB_TITLES = new int[]{R.string.SUMMARY, R.string.SCHEDULE, R.string.ROSTER};
    private final Context mContext;
    private String id;
    private List<String> fragments;

    public SectionsPagerAdapter(Context context, FragmentManager fm, String id) {
        super(fm);
        mContext = context;
        this.id = id;
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        Fragment fragment;
        switch(position) {
        case 0:
            fragment = TeamStandingsFragment.newInstance(id);
            break;
        case 1:
            fragment = ScheduleFragment.newInstance(id);
            break;
        case 2:
            fragment = TeamRosterFragment.newInstance(id);
            break;
        default:
            // Only positions 0 to 2 are valid, matching the page count of three.
            throw new IllegalArgumentException("Invalid View type: ");
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside 0 to 2 throws ArrayIndexOutOfBoundsException from this array lookup.
        return mContext.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        // Show 3 total pages.
        return 3;
    }

    public void setFragments(List<String> fragments) {
        this.fragments = fragments;
    }
}
