/*
 * Shows the team's roster entries as swipeable pages, taken from the list the application holds
 * for the current team, and opens on the entry whose index arrives in the INDEX extra. Named tabs
 * are added only when the roster has fewer than 200 entries. When the notify dialog reports a
 * click, it queues a POST that sends the notification to the entry on the current page.
 */
package com.selriria.zortstournament.activity.home.myTeam.roster;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.viewpager2.widget.ViewPager2;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.activity.ZortsBaseActivity;
import com.selriria.zortstournament.adapter.RosterViewPagerAdapter;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.dao.UpdateHelper;
import com.selriria.zortstournament.domain.Roster;
import com.selriria.zortstournament.domain.Update;
import com.selriria.zortstournament.fragment.dialog.NotifyDialogFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RosterViewPagerActivity extends ZortsBaseActivity implements NotifyDialogFragment.NotifyDialogListener {

    private String TAG = RosterViewPagerActivity.class.getName();
    private List<Roster> rosterList;
    private int position;
    private ViewPager2 viewPager2;
    private RosterViewPagerAdapter rosterViewPagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "speedTest2");
        setContentView(R.layout.roster_view_pager);
        rosterList = ((ZortsApp)getApplication()).getMyTeam().getRosterList();
        Log.i(TAG, "speedTest3");
        // Is -1 when the launching intent carries no INDEX extra.
        position = getIntent().getIntExtra("INDEX", -1);

        rosterViewPagerAdapter = new RosterViewPagerAdapter(this);
        rosterViewPagerAdapter.setRosters(rosterList);
        Log.i(TAG, "speedTest4");
        viewPager2 = findViewById(R.id.pager);
        viewPager2.setAdapter(rosterViewPagerAdapter);
        // Passing false jumps straight to the chosen entry without a scroll animation.
        viewPager2.setCurrentItem(position, false);


        // only add tab-bar if the roster is of manageable size.
        if(rosterList.size() < 200) {
            final TabLayout tabLayout = findViewById(R.id.tab_layout);
            // The lambda's position parameter shadows the field; each tab is labelled with
            // firstLast() of the roster entry at that page.
            new TabLayoutMediator(tabLayout, viewPager2, (tab, position) -> tab.setText(rosterList.get(position).firstLast())).attach();
        }
        else {
            findViewById(R.id.tab_layout).setVisibility(View.GONE);
        }

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        Log.i(TAG, "speedTest5");
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {

            case android.R.id.home:
                finish();
                return true;
        }
        // Items other than the home button are not handled here.
        return false;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onNotifyClick(String title, String body) {

        Map<String, Object> map = RosterFragment.makeNotifyMap(this, title, body);

        String url = getString(R.string.server) + "/service/notifySelected" + new LoginHelper(this).cred();
        Log.i("NotificationsAdapter", url);

        List<String> selected = new ArrayList<String>();
        // The selected list holds only the id of the entry on the current page, so one person is
        // notified.
        selected.add(rosterList.get(viewPager2.getCurrentItem()).getId());
        map.put("selected", selected);

        String json = new Gson().toJson(map);
        Log.i(TAG, "notification to " + rosterList.get(viewPager2.getCurrentItem()).lastFirst() + " : " + json);

        // The POST is queued through UpdateHelper, and the toast appears once the request is
        // queued, not after the server answers.
        new UpdateHelper(this).add(Update.Verb.POST, url, json);
        Toast.makeText(this, "Notification Sent", Toast.LENGTH_SHORT).show();
    }

}
