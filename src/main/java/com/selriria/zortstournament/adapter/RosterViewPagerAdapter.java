/*
 * Supplies a ViewPager2 with one RosterViewFragment per roster, passing each fragment the roster's
 * _id and its page index as arguments. setRosters must be called before the pager asks for a count
 * or a page.
 */
package com.selriria.zortstournament.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.selriria.zortstournament.activity.home.myTeam.roster.RosterViewFragment;
import com.selriria.zortstournament.domain.Roster;

import java.util.List;

public class RosterViewPagerAdapter extends FragmentStateAdapter {

    private List<Roster> rosters;

    public RosterViewPagerAdapter(FragmentActivity fa) {
        super(fa);
    }

    @Override
    public Fragment createFragment(int position) {
        Fragment fragment = new RosterViewFragment();
        Bundle args = new Bundle();
        args.putInt("_ID", rosters.get(position).get_id());
        args.putInt("INDEX", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return rosters.size();
    }

    /**
     * Keeps the given list itself, which getItemCount and createFragment read on each call.
     */
    public void setRosters(List<Roster> rosters) {
        this.rosters = rosters;

    }
}
