/*
 * Narrows the general notification list to one team, whose id comes from the "ID" fragment
 * argument. It hides the toolbar and bottom bar and loads the stored list for that team. It pages
 * the server list with the team id, adds a menu entry that opens the team's notification
 * preferences, and refreshes the activity's notification count on resume.
 */
package com.selriria.zortstournament.activity.home.myTeam;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.home.notification.NotificationsFragment;
import com.selriria.zortstournament.utility.SetNotificationCount;

public class NotificationsTeamFragment extends NotificationsFragment {

    private static String TAG = NotificationsTeamFragment.class.toString();

    private String mid;

    @Override
    protected void setHideBottomBar() {
        hideBottomBar = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        showToolbar = false;
        // The fragment needs arguments carrying "ID". Both this and showToolbar are set before
        // super.onCreate, so the base class's setup already sees them.
        mid = getArguments().getString("ID");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setList() {
        list = notificationHelper.notificationList(mid);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.notification_preferences, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId()  == R.id.notification_preferences) {
            Intent intent = new Intent(getActivity(), NotificationsTeamPreferencesActivity.class);
            activity.startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        ((SetNotificationCount) activity).setNotificationCount();

        Log.i(TAG, "onResume");
    }

    @Override
    protected String makeUrl(int offset) {

        Log.i(TAG, "doInBackground");

        // For example, offset 40 gives
        // "...listMyNotifications?uid=<id>&max=<QTY>&mtid=<mid>&off=40".
        String url = getString(R.string.server) + "/service/listMyNotifications?uid=" + login.getId() + "&max=" + QTY + "&mtid=" + mid + "&off=" + offset;

        Log.i(TAG, "MyTeamsAsync URL: " + url);

        return url;
    }
}
