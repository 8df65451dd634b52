/*
 * Shows a paged list of posts from the server. It loads the first page when the view is created,
 * unless the host activity already holds a cached response. It loads more when the list is
 * scrolled to its end, and reloads from offset 0 on swipe refresh. get() builds the request and
 * starts an HttpGetTask, whose result reaches onHttpTaskResult through the event bus. The shared
 * getting flag is set before each request and cleared on every result path, so at most one request
 * is pending at a time.
 */
package com.selriria.zortstournament.activity.home;

import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.adapter.PostsAdapter;
import com.selriria.zortstournament.adapter.TopStoriesAdapter;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.domain.Login;
import com.selriria.zortstournament.utility.EventBus;
import com.selriria.zortstournament.utility.HttpGetTask;
import com.selriria.zortstournament.utility.HttpTaskResultEventBase;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.otto.Subscribe;

import org.json.JSONException;
import org.json.JSONObject;

public class TopStoriesFragment extends Fragment {

    private static final String TAG = TopStoriesFragment.class.toString();

    /**
     * Number of posts asked for per request, sent as the qty parameter.
     */
    private static final int QTY = 20;
    private static final String TOP_STORIES = "TOP_STORIES";

    private SwipeRefreshLayout swipeRefreshLayout;

    private PostsAdapter nAdapter;
    /**
     * Overwritten on every scroll callback; they only feed the end-of-list test below.
     */
    private int pastVisibleItems, visibleItemCount, totalItemCount;

    /**
     * True from the moment a request starts until its result event is handled; get() and the
     * scroll listener both check it to avoid overlapping requests.
     */
    private boolean getting = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Log.i(TAG, "onCreateView start");
        View v = inflater.inflate(R.layout.top_stories_layout, container, false);

        final TextView tv = v.findViewById(R.id.empty);
        tv.setText("Fetching Top Stores");

        RecyclerView recycler = v.findViewById(R.id.recycler_view);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recycler.setLayoutManager(mLayoutManager);

        recycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisibleItems = mLayoutManager.findFirstVisibleItemPosition();

                // Fires when the last visible row reaches the end of the loaded items: with 5 rows
                // on screen, the first at position 15 and 20 items loaded, 5 + 15 >= 20, so it
                // asks for the next page at offset 20.
                if (!getting && (visibleItemCount + pastVisibleItems) >= totalItemCount) {
                    get(nAdapter.getItemCount());
                }
            }
        });

        nAdapter = new TopStoriesAdapter(this);
        recycler.setAdapter(nAdapter);

        // SwipeRefreshLayout
        TypedValue typed_value = new TypedValue();
        getActivity().getTheme().resolveAttribute(androidx.appcompat.R.attr.actionBarSize, typed_value, true);

        swipeRefreshLayout = v.findViewById(R.id.swipe_container);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                get(0);
            }
        });

        // Registering before the first get() lets the result event reach this fragment; any
        // failure from registering is only printed.
        try {
            EventBus.getInstance().register(this);
        } catch(Exception e) {
            e.printStackTrace();
        }

        // Reusing the host activity's cached response avoids a network request when the view is
        // rebuilt.
        JSONObject j = ((HomeActivity)getActivity()).getTopStoriesJson();
        if (j != null) {
            nAdapter.set(j);
        } else {
            get(0);
        }

        Log.i(TAG, "onCreateView end");

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Matches the registration made in onCreateView so the bus no longer delivers events to a
        // destroyed fragment.
        try {
            EventBus.getInstance().unregister(this);
        } catch(Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    // ---------------------------------
    // Use the webservice to get the top stories
    // ---------------------------------

    public class TopStoriesResult extends HttpTaskResultEventBase {}

    /**
     * offset is the number of posts already shown, or 0 for a full reload. It returns without a
     * request if one is already pending or nobody is logged in; in that case the flag and the
     * spinner are left untouched.
     */
    private void get(int offset) {

        if (getting) {
            return;
        }

        Login l = new LoginHelper(getActivity()).currentLogin();
        if (l == null) {
            return;
        }

        getting = true;
        swipeRefreshLayout.setRefreshing(true);

        // For example, offset 20 gives ".../service/posts?uid=<id>&offset=20&qty=20".
        String url = getString(R.string.server) + "/service/posts" +
                "?uid=" + l.getId() +
                "&offset=" + offset +
                "&qty=" + QTY;

        Log.i(TAG, url);

        new HttpGetTask(url, new TopStoriesResult(), getActivity()).execute();
    }

    @Subscribe
    public void onHttpTaskResult(TopStoriesResult r) {

        Log.i(TAG, "onHttpTaskResult start");

        // A null event only clears the flag; the refresh spinner keeps running.
        if (r == null) {
            getting = false;
            return;
        } else {
            swipeRefreshLayout.setRefreshing(false);
            if (r.getResult() == null) {

                Toast.makeText(getActivity(), "Connectivity issue.", Toast.LENGTH_SHORT).show();
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));

                getting = false;
                return;
            } else {
                try {
                    JSONObject j = new JSONObject(r.getResult());

                    int offset = j.getInt("offset");

                    // The offset echoed by the server decides append or replace. With 20 items
                    // loaded and offset 20 the page is appended. Offset 0, or a positive offset
                    // below the loaded count (such as a late reply for offset 20 when 40 are
                    // loaded), replaces the list and refreshes the activity's cache.
                    if (offset > 0 && nAdapter.getItemCount() <= offset) {
                        nAdapter.add(j);
                    } else {
                        ((HomeActivity)getActivity()).setTopStoriesJson(j);
                        nAdapter.set(j);
                    }

                }  catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Could not load top stories.", Toast.LENGTH_SHORT).show();
                } finally {
                    // Cleared in finally so a malformed response still allows later requests.
                    getting = false;
                }
            }
        }

        Log.i(TAG, "onHttpTaskResult end");
    }

}
