/*
 * Shows the team clubhouse feed as a paged list, loading pages of 20 posts from the server's posts
 * service and taking the replies from the event bus. A request starts on pull-to-refresh, on
 * scrolling to the end, on first display when no cached feed exists, and when onActivityResult
 * sees POSTED set. The getting flag lets only one request run at a time, and it is cleared when a
 * reply for this class is handled. Any reload is also stored on the shared MyTeam, so a later view
 * can show it without a request.
 */
package com.selriria.zortstournament.activity.home.myTeam.clubHouse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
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
import com.selriria.zortstournament.adapter.ClubHouseAdapter;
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

public class ClubHouseFragment extends Fragment {

    public static final int POST_ACTIVITY_CODE = 1;
    /**
     * Page size sent as qty with every posts request.
     */
    private static final int QTY = 20;
    /**
     * Id given to HttpGetTask and checked against event.getId(), so that only the reply to a posts
     * request changes the list.
     */
    private static final String CLUB_HOUSE_POSTS = "CLUB_HOUSE_FEED";
    private static final String TAG = ClubHouseFragment.class.toString();
    private SwipeRefreshLayout swipeRefreshLayout;
    private PostsAdapter nAdapter;
    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisibleItems;
    /**
     * Set from the moment a request is sent until its reply is handled; while it is set, get
     * returns at once and the scroll listener does not ask for more.
     */
    private boolean getting = false;
    /**
     * Team held by the application; its clubhouse JSON acts as a cache across recreated views.
     */
    private MyTeam myTeam;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.club_house, container, false);

        // set up pull to refresh
        TypedValue typed_value = new TypedValue();
        // Resolves the action bar height attribute so that the refresh spinner can be placed below
        // the bar.
        getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, typed_value, true);
        swipeRefreshLayout = v.findViewById(R.id.swipe_container);
        swipeRefreshLayout.setProgressViewOffset(false, 0, getResources().getDimensionPixelSize(typed_value.resourceId));
        // Pulling down always reloads from offset 0.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            get(0);
        });

        final RecyclerView mRecyclerView = v.findViewById(R.id.recycler_view);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        mRecyclerView.addOnScrollListener (new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.i(TAG, "newState: " + newState);
                // Reads the layout position on every scroll state change; the last item counts as
                // reached when the first visible position plus the visible count reaches the
                // total. With 20 items, first visible 14 and 6 shown, 14 + 6 >= 20, so the next
                // page is asked for at offset 20.
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisibleItems = mLayoutManager.findFirstVisibleItemPosition();
                if(!getting && visibleItemCount + pastVisibleItems >= totalItemCount) {
                    get(nAdapter.getItemCount());
                }
            }
        });

        // The adapter is kept in nAdapter because the paging logic reads its item count and
        // hasMaxPosts.
        mRecyclerView.setAdapter(nAdapter = new ClubHouseAdapter(this));

        // Registered before the get(0) below, so that the reply to that first request can reach
        // this fragment.
        EventBus.getInstance().register(this);

        myTeam = ((ZortsApp) getActivity().getApplicationContext()).getMyTeam();

        v.findViewById(R.id.messageBlock).setVisibility(View.VISIBLE);
        v.findViewById(R.id.messageBlock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), PostActivity.class);
                // POST_ACTIVITY_CODE lets onActivityResult tell this result apart from others.
                getActivity().startActivityForResult(intent, POST_ACTIVITY_CODE);
            }
        });

        // A cached feed is shown without a request; pulling down refreshes it.
        if(myTeam.getClubhouseJson() != null)
            nAdapter.set(myTeam.getClubhouseJson());
        else
            get(0);

        return v;
    }

    /**
     * Unregisters with the view it registered in, so a recreated view registers again. A page
     * still loading is dropped with the view, so the new view may ask again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().unregister(this);
        getting = false;
    }

    /**
     * offset is the number of posts already held, and 0 means reload from the start. Returns
     * without a request when one is already running, the fragment is detached, or a later page is
     * asked for and the adapter reports hasMaxPosts.
     */
    private void get(int offset) {
        if(getting)
            return;

        Activity activity = getActivity();
        if(activity == null)
            return;

        if(offset > 0 && nAdapter.hasMaxPosts) {
            Log.i(TAG, "hasMaxPosts");
            return;
        }

        getting = true;
        swipeRefreshLayout.setRefreshing(true);
        MyTeam myTeam = ((ZortsApp) activity.getApplicationContext()).getMyTeam();
        if(myTeam == null)
            return;

        String url = getString(R.string.server) + "/service/posts" + new LoginHelper(activity.getApplicationContext()).cred() + "&myTeamId=" + myTeam.getId() + "&seasonId=" + myTeam.getSeasonId() + "&offset=" + offset + "&qty=" + QTY;
        Log.i(TAG, "/service/posts offset=" + offset);
        // The task is tagged with this class and CLUB_HOUSE_POSTS, and onHttpTaskResult uses both
        // to recognise the reply.
        new HttpGetTask(url, getClass(), CLUB_HOUSE_POSTS, getActivity()).execute();
    }

    @Subscribe
    public void onHttpTaskResult(HttpTaskResultEvent event) {
        // Every registered subscriber receives HttpTaskResultEvents, so replies to other
        // requesters are dropped here.
        if(event == null || !event.getRequester().equals(getClass())) {
            return;
        }

        // The spinner stops on any reply for this class, whether it succeeded or failed.
        swipeRefreshLayout.setRefreshing(false);

        // A null result means the request failed; the flag is cleared so that a pull or a scroll
        // can try again.
        if(event.getResult() == null) {
            Toast.makeText(getActivity(),"Connectivity issue.", Toast.LENGTH_SHORT).show();
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
            getting = false;
            return;
        }

        if(event.getId().equals(CLUB_HOUSE_POSTS)) {
            try {
                JSONObject jObj = new JSONObject(event.getResult());
                // The server's echoed offset decides between replace and append, not the offset
                // that was requested.
                int offset = jObj.getInt("offset");
                // Offset 0, or an offset below the adapter's current count, is a reload: the list
                // is replaced, the cache refreshed and later pages can be asked for again.
                // Otherwise the page is appended. With 20 items held, offset 20 appends and
                // offset 0 replaces.
                if(offset <= 0 || nAdapter.getItemCount() > offset) {
                    nAdapter.hasMaxPosts = false;
                    nAdapter.set(jObj);
                    myTeam.setClubhouseJson(jObj);
                    Log.i(TAG, "setClubhouseJson");
                }
                else
                    nAdapter.add(jObj);
            } catch (JSONException e) {
                // Malformed JSON leaves the list unchanged, and the finally block still clears
                // getting.
                e.printStackTrace();
            } finally {
                getting = false;
            }
        } else
            getting = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only a result carrying POSTED true triggers a reload; a cancelled post or missing data
        // leaves the list as it is.
        boolean posted = false;
        if(requestCode==POST_ACTIVITY_CODE && data!=null) {
            posted = data.getBooleanExtra(PostActivity.POSTED, false);
        }

        if(posted)
            get(0);
    }
}
