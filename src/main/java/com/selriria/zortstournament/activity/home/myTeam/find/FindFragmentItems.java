/*
 * Shows one category of events from the server as an endless list inside the find screen. The page
 * is picked from the "position" argument, and requests go to /service/findEvents in slices of QTY
 * starting at an offset. The HTTP task delivers each response as an event on the shared EventBus,
 * where the matching subscriber passes it to onHttpTaskResult. Scrolling to the end asks for the
 * next slice, swipe-to-refresh and new search text restart at offset 0, and the finding flag keeps
 * only one request in flight. Choosing a row opens FoundActivity with that row's JSON.
 */
package com.selriria.zortstournament.activity.home.myTeam.find;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.activity.home.FindFragment;
import com.selriria.zortstournament.adapter.FindTeamsAdapter;
import com.selriria.zortstournament.utility.EventBus;
import com.selriria.zortstournament.utility.HttpGetTask;
import com.selriria.zortstournament.utility.HttpTaskResultEventBase;
import com.selriria.zortstournament.utility.Utilities;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.otto.Subscribe;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindFragmentItems extends Fragment implements FindTeamsAdapter.SelectTeamListener {

    private static final String TAG = FindFragmentItems.class.toString();
    public static final String JSON = "JSON";
    /**
     * Page size sent as the max parameter.
     */
    private static final int QTY = 12;
    private static final int BACK_FROM_REGISTRATION_WEB_VIEW = 100;
    private FindTeamsAdapter nAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * Current search text; lastQuery holds the text the latest request was sent for, and a
     * difference between them after a response triggers a new fetch.
     */
    private String query = "";
    private String lastQuery = "";
    private FindFragment.Page page;
    /**
     * True from sending a request until its response is handled; find() does nothing while it is
     * set.
     */
    private boolean finding = false;
    /**
     * Set when the server returns an empty results array; cleared by a refresh and by a new
     * search.
     */
    private boolean noMoreItems = false;

    public FindFragmentItems() {
    }

    /**
     * Stores the position in the arguments because the framework recreates fragments through the
     * no-argument constructor, so the lookup in onViewCreated still works after recreation.
     */
    public static FindFragmentItems newInstance(Integer position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        FindFragmentItems fragment = new FindFragmentItems();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Resolves the page at construction, but this field is not kept when the fragment is
     * recreated; onViewCreated repeats the lookup from the arguments.
     */
    public FindFragmentItems(Integer position) {
        Log.i(TAG, "position: " + position);
        for (FindFragment.Page page : FindFragment.Page.values()) {
            if (page.i.equals(position)) {
                this.page = page;
                break;
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.my_team_find, container, false);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int position = getArguments().getInt("position");
        Log.i(TAG, "position: " + position);
        // Picks the page whose i equals the position; if none matches, page keeps its previous
        // value, which is null for newInstance, and find() then sends no request.
        for (FindFragment.Page page : FindFragment.Page.values()) {
            if (page.i.equals(position)) {
                this.page = page;
                break;
            }
        }

        // Registered here and unregistered in onDestroy; exceptions from the bus are only printed,
        // so setup continues.
        try {
            EventBus.getInstance().register(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // set up event bus, adapter, swipe etc
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                if (!finding) {
                    // Fires once the last item is on screen; e.g. 12 items, first visible 5 and 7
                    // children give 12 >= 12, so find(12) asks for the next slice.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        find(nAdapter.getItemCount());
                    }
                }
            }
        });

        // specify an adapter
        nAdapter = new FindTeamsAdapter((FindFragment)getParentFragment(), this);
        recyclerView.setAdapter(nAdapter);

        // Setup Swipe to refresh parameters
        swipeRefreshLayout = view.findViewById(R.id.swipe_container);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the end marker so a refresh can load again after an empty slice.
                noMoreItems = false;
                find(0);
            }
        });
        Log.i(TAG, "calling find(:0)");
        find(0);

    }

    @Override
    public void onDestroy() {
        try {
            EventBus.getInstance().unregister(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Retrieve events from server.
     */
    private void find(int off) {
        Log.i(TAG, "private void find");
        // Skips overlapping calls, so scrolling during a load sends nothing; a query change missed
        // this way is picked up in the finally block of onHttpTaskResult.
        if (finding || noMoreItems) {
            return;
        }
        finding = true;
        // Records which query this request is for, so the result handler can tell whether the text
        // changed meanwhile.
        lastQuery = query;
        swipeRefreshLayout.setRefreshing(true);
        ZortsApp app = (ZortsApp) getActivity().getApplication();
        String lat, lng;
        if (!Utilities.blank(app.getLat()) && !Utilities.blank(app.getLng())) {
            lat = app.getLat();
            lng = app.getLng();
        } else {
            lat = "36.144986"; // i.e. Las Vegas
            lng = "-115.139501";
        }
        Log.i(TAG, "lat = " + lat + "long = " + lng);

        if (page != null) {
            // Example: off 12 gives ...findEvents?lat=..&lng=..&off=12&max=12&types= followed by
            // this page's types; a query such as "summer camp" is appended URL-encoded as
            // q=summer+camp.
            String url = getString(R.string.server) + "/service/findEvents?lat=" + lat + "&lng="
                    + lng + "&off=" + off + "&max=" + QTY + "&types=" + page.types;
            if (!Utilities.blank(query)) {
                try {
                    url = url + "&q=" + URLEncoder.encode(query, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            Log.i(TAG, url);
            // The type of the result object decides which subscriber method receives the response.
            HttpGetTask getTask = new HttpGetTask(url, page.instantiateResult(), getContext());
            getTask.execute();
        }
    }

    @Subscribe
    public void find(FindFragment.Find find) {
        // Leaves lastQuery at the old text, so if a request is already in flight and find(0)
        // returns early, the differing query makes the finally block refetch from offset 0.
        noMoreItems = false;
        lastQuery = query;
        query = find.search;
        find(0);
    }

    @Subscribe
    public void busy(FindFragment.Busy event) {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Subscribe
    public void notBusy(FindFragment.NotBusy event) {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Every fragment on the bus receives every result, so each handler acts only when this
     * fragment shows the matching page.
     */
    @Subscribe
    public void onFindCampResult(FindFragment.FindCampResult result) {
        if (page.equals(FindFragment.Page.CAMP)) {
            onHttpTaskResult(result);
        }
    }


    @Subscribe
    public void onFindLeagueResult(FindFragment.FindLeagueResult result) {
        if (page.equals(FindFragment.Page.LEAGUE)) {
            onHttpTaskResult(result);
        }
    }

    @Subscribe
    public void onFindTournamentResult(FindFragment.FindTournamentResult result) {
        if (page.equals(FindFragment.Page.TOURNAMENT)) {
            onHttpTaskResult(result);
        }
    }

    /**
     * Populate the events adapter with results from server.
     *
     * @param result events result
     */
    public void onHttpTaskResult(HttpTaskResultEventBase result) {

        swipeRefreshLayout.setRefreshing(false);
        // A null body is treated as a connection failure; this return comes before the try, so the
        // finally check for a changed query does not run.
        if (result.getResult() == null) {
            Toast.makeText(getActivity(), "Connectivity issue.", Toast.LENGTH_SHORT).show();
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
            finding = false;
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result.getResult());
            // Example: off 12 with 12 rows shown appends; off 0, or off 12 with 24 rows already
            // shown, replaces the rows with this response.
            int off = jsonObject.getInt("off");
            // Append only when the adapter holds no more than the offset; otherwise reset it.
            if (off > 0 && nAdapter.getItemCount() <= off) {
                nAdapter.add(jsonObject);
            } else {
                nAdapter.set(jsonObject, page.types);
            }
            // don't get any more if server sends zero length array, regardless of off
            JSONArray results = jsonObject.getJSONArray("results");
            if (results.length() == 0) {
                noMoreItems = true;
            }
            showOrHideEmpty();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on a JSON error, so a malformed response does not leave finding
            // set.
            finding = false;
            // The text changed while this request was out, so the list starts over from offset 0
            // for the new query.
            if (!query.equals(lastQuery)) {
                noMoreItems = false;
                find(0);
            }
        }
    }

    /**
     * Show or hide empty page if no events exist.
     */
    private void showOrHideEmpty() {
        final boolean empty = nAdapter.getItemCount() == 0;
        View fragmentView = getView();
        // getView() is null once the view is destroyed, so a late result skips the empty
        // indicator.
        if (fragmentView != null) {
            fragmentView.findViewById(R.id.empty).setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onTeamSelection(JSONObject json) {
        Intent intent = new Intent(getActivity(), FoundActivity.class);
        intent.putExtra(JSON, json.toString());
        // Passes the enum constant name from name(), not a display label.
        intent.putExtra("PAGE", page.name());
        startActivity(intent);
    }
}
