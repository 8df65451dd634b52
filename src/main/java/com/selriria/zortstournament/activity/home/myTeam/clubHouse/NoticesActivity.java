/*
 * Shows the team's notices from the announcements service in a list with pull-to-refresh, in pages
 * of 20. Both onCreate and the refresh listener call get(0), so every request made here starts
 * from offset 0. Replies come from the event bus and are matched by this class and the
 * TEAM_NOTICES id. The getting flag allows only one request in flight, and it is cleared when the
 * reply is handled. The activity registers with the bus in onCreate and unregisters in onDestroy.
 */
package com.selriria.zortstournament.activity.home.myTeam.clubHouse;

import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.activity.ZortsBaseActivity;
import com.selriria.zortstournament.adapter.PostsAdapter;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.domain.MyTeam;
import com.selriria.zortstournament.utility.EventBus;
import com.selriria.zortstournament.utility.HttpGetTask;
import com.selriria.zortstournament.utility.HttpTaskResultEvent;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.otto.Subscribe;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticesActivity extends ZortsBaseActivity {
    /**
     * Page size sent as qty with each request.
     */
    private static final int QTY = 20;
    /**
     * Request id that the reply's getId() must match before the list changes.
     */
    private static final String TEAM_NOTICES = "TEAM_NOTICES";
    private static final String TAG = NoticesActivity.class.toString();

    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * True from sending a request until its reply is handled, so a second pull while one is
     * loading is ignored.
     */
    private boolean getting;
    private PostsAdapter nAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.recycler);

        ActionBar actionBar = getSupportActionBar();
        actionBar.show();
        actionBar.setTitle("Team Notices");
        actionBar.setDisplayShowTitleEnabled(true);

        final RecyclerView mRecyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        nAdapter = new PostsAdapter(this);
        nAdapter.setNotificationExtra("");
        mRecyclerView.setAdapter(nAdapter);

        swipeRefreshLayout = findViewById(R.id.swipe_container);
        TypedValue typed_value = new TypedValue();
        this.getTheme().resolveAttribute(android.R.attr.actionBarSize, typed_value, true);
        // The spinner's resting position is one action bar height from the top, so it shows below
        // the bar.
        swipeRefreshLayout.setProgressViewOffset(false, 0, this.getResources().getDimensionPixelSize(typed_value.resourceId));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                get(0);
            }
        });

        // Registered before the first get(0), so that the reply to that request can be delivered
        // here.
        EventBus.getInstance().register(this);
        get(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    private void get(int offset) {
        if(getting)
            return;

        // The flag and the spinner are set before the request is built; only a handled reply
        // clears them.
        getting = true;
        swipeRefreshLayout.setRefreshing(true);
        MyTeam myTeam = ((ZortsApp) getApplication()).getMyTeam();
        String url = getString(R.string.server) + "/service/announcements" + new LoginHelper(this).cred() + "&myTeamId=" + myTeam.getId() + "&offset=" + offset + "&qty=" + QTY;
        Log.i(TAG, "/service/announcements offset=" + offset);
        // The task carries this class and TEAM_NOTICES, which onHttpTaskResult checks.
        new HttpGetTask(url, getClass(), TEAM_NOTICES, this).execute();
    }

    @Subscribe
    public void onHttpTaskResult(HttpTaskResultEvent event) {
        // Replies meant for other requesters on the shared bus are ignored.
        if(event == null || !event.getRequester().equals(getClass())) {
            return;
        }

        swipeRefreshLayout.setRefreshing(false);

        // A failed request shows a toast, is reported to Crashlytics and clears the flag so that a
        // pull can retry.
        if(event.getResult() == null) {
            Toast.makeText(this,"Connectivity issue.", Toast.LENGTH_SHORT).show();
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
            getting = false;
            return;
        }

        if(event.getId().equals(TEAM_NOTICES)) {
            try {
                JSONObject jObj = new JSONObject(event.getResult());
                int offset = jObj.getInt("offset");
                // A reply at offset 0, or at an offset below the count already shown, replaces the
                // list; any other reply is appended. With 20 notices shown, offset 0 replaces and
                // offset 20 appends.
                if(offset <= 0 || nAdapter.getItemCount() > offset)
                    nAdapter.set(jObj);
                else
                    nAdapter.add(jObj);
            } catch (JSONException e) {
                // Unparseable JSON leaves the list as it is; finally still clears getting.
                e.printStackTrace();
            } finally {
                getting = false;
            }
        } else
            getting = false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
