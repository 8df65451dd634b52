/*
 * Builds a calendar page URL for the current team and hands it to WebFragment before that class
 * creates the view. It also adds a refresh menu entry that calls refresh.
 */
package com.selriria.zortstournament.activity.home.myTeam;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.activity.misc.WebFragment;
import com.selriria.zortstournament.domain.MyTeam;
import com.selriria.zortstournament.utility.Utilities;

public class TempScheduleFragment extends WebFragment {
    private static final String TAG = TempScheduleFragment.class.toString();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final MyTeam myTeam = ((ZortsApp) getActivity().getApplicationContext()).getMyTeam();
        StringBuilder builder = new StringBuilder();
        // Example: with season id 5, member id 9 and a blank team id, the URL is the server string
        // followed by /calendar/index?sid=5&mid=9&plain=true.
        builder.append(getString(R.string.server)).append("/calendar/index?sid=").append(myTeam.getSeasonId());
        builder.append("&mid=").append(myTeam.getId());
        if(!Utilities.blank(myTeam.getTeamId())) builder.append("&teamId=").append(myTeam.getTeamId());
        builder.append("&plain=true");
        // The inherited url field is set before delegating to WebFragment's onCreateView.
        url = builder.toString();
        Log.i(TAG, url);
        setHasOptionsMenu(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.refresh, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {

            // Only the refresh item is handled here. Every other item goes to the superclass.
            case R.id.action_refresh:
                refresh();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
