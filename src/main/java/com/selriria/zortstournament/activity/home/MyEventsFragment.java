/*
 * Shows the signed-in user's events as a paged list and lets the user open one. A background task
 * fetches each page from the server, saves every event through MyEventHelper and hands the whole
 * list to the adapter. The first fill comes from that local store. Loads also run when the view is
 * created, on swipe-to-refresh, near the end of a scroll, and on resume when the application marks
 * events dirty. Tapping an event starts a sync through ZortsApp and shows a dialog. The sync's
 * outcome comes back as a MyTeamSyncEvent on the bus (registered only while resumed) or as local
 * broadcasts, and a DEFAULT sync then opens MyTeamActivity.
 */
package com.selriria.zortstournament.activity.home;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.activity.home.myTeam.MyTeamActivity;
import com.selriria.zortstournament.activity.home.myTeam.find.FoundActivity;
import com.selriria.zortstournament.adapter.MyEventsAdapter;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.dao.MyEventHelper;
import com.selriria.zortstournament.dao.MyTeamHelper;
import com.selriria.zortstournament.domain.Login;
import com.selriria.zortstournament.domain.MyEvent;
import com.selriria.zortstournament.enums.SyncType;
import com.selriria.zortstournament.service.SyncDownService;
import com.selriria.zortstournament.service.SyncUpService;
import com.selriria.zortstournament.utility.EventBus;
import com.selriria.zortstournament.utility.HttpGetTask;
import com.selriria.zortstournament.utility.HttpTaskResultEvent;
import com.selriria.zortstournament.utility.MyTeamSyncEvent;
import com.selriria.zortstournament.utility.Utilities;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter's selection callback, so a tapped row reaches onEventSelection with its
 * event and season ids.
 */
public class MyEventsFragment extends Fragment implements MyEventsAdapter.SelectEventListener {

	public static final String ACTION = "ACTION";
	public static final String DELETE = "DELETE";
	public static final String FORCE_UPDATE = "FORCE_UPDATE";
	public static final String SEASON_ID = "SEASON_ID";

	private static final String ARG_SERVICE = "ARG_SERVICE";
	private static final String ARG_JSON = "ARG_JSON";
	private static final String ARG_TOTAL = "ARG_TOTAL";
	public static final int RESUME_MY_TEAM_WIZARD = 2;

	public static MyEventsFragment newInstance() {
		return new MyEventsFragment();
	}
	/**
	 * True from a page task's onPreExecute until its onPostExecute; while set, the scroll listener
	 * starts no further page loads.
	 */
	private boolean finding = false;
	private static final String TAG = MyEventsFragment.class.getName();
	public static final int SELECT_MY_TEAM_REQUEST = 1;
	public static final int SELECT_SEASON_REQUEST = 3;
	/**
	 * The server's total from the last successful response, starting at 0. MyEventsAsync compares
	 * it with the adapter's count to decide whether more pages remain.
	 */
	private int totalCount;
	/**
	 * How many rows before the end of the list the next page load is triggered.
	 */
	private int visibleThreshold;
	private ZortsApp zortsApp;
	private Login login;
	private MyEventsAdapter nAdapter;

	private MyEventHelper myEventHelper;
	/**
	 * Replaced with a new list on each successful load rather than edited in place, then passed
	 * whole to the adapter.
	 */
	private List<MyEvent> myEvents = new ArrayList<>();

	private ProgressDialog progressDialog;
	private Activity activity;
	private ProgressBar progress;
	private SwipeRefreshLayout swipeRefreshLayout;
	private int visibleItemCount;
	private int totalItemCount;
	private int pastVisibleItems;
	/**
	 * Page size, sent to the server as the max parameter.
	 */
	private int QTY;

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		Log.i(TAG, "onCreateView start");
		View v = inflater.inflate(R.layout.my_events, container, false);
		activity = getActivity();
		QTY = getResources().getInteger(R.integer.sync_quantity);
		visibleThreshold = activity.getResources().getInteger(R.integer.visible_threshold);
		progress = v.findViewById(R.id.progress);
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		zortsApp = (ZortsApp) getActivity().getApplication();
		login = new LoginHelper(getContext()).currentLogin();
		myEventHelper =  new MyEventHelper(getContext());
		Log.i(TAG, "cached myEvents size: " + myEventHelper.listAll().size());
		// The adapter starts with the cached events, so rows show before the first network
		// response arrives.
		nAdapter = new MyEventsAdapter((AppCompatActivity) getActivity(), this, myEventHelper.listAll());
		RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
		final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

		recyclerView.setLayoutManager(mLayoutManager);
		// When rows are inserted at the head while the first row is fully visible, the list
		// scrolls back to the top so the new rows stay in view.
		nAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onItemRangeInserted(int positionStart, int itemCount) {
				super.onItemRangeInserted(positionStart, itemCount);
				Log.i(TAG, "onItemRangeInserted" + itemCount);
				if (positionStart == 0
						&& positionStart == mLayoutManager
						.findFirstCompletelyVisibleItemPosition()) {
					mLayoutManager.scrollToPosition(0);
				}
			}
		});
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);

				Log.i(TAG, "onScrolled" + nAdapter.getItemCount());
				visibleItemCount = mLayoutManager.getChildCount();
				totalItemCount = mLayoutManager.getItemCount();
				pastVisibleItems = mLayoutManager
						.findFirstVisibleItemPosition();
				if (!finding) {
					Log.i(TAG, visibleItemCount + ", " + pastVisibleItems + ", "
							+ totalItemCount);
					// Load the next page once the list is scrolled near its end
					if (visibleItemCount + pastVisibleItems >= totalItemCount
							- visibleThreshold) {
						// The offset is the adapter's current row count, so the requested page
						// starts right after the last row shown.
						new MyEventsAsync(nAdapter.getItemCount(), false, MyEventsFragment.this).execute();
					}
				}

			}
		});
		recyclerView.setAdapter(nAdapter);

		swipeRefreshLayout = view.findViewById(R.id.swipe_container);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override public void onRefresh() {
				Log.i(TAG, "onRefresh nAdapter item count: " + nAdapter.getItemCount());
				// A refresh always asks for offset 0 and replaces the list instead of appending to
				// it.
				new MyEventsAsync(0, true, MyEventsFragment.this).execute();
			}
		});

		TypedValue tv = new TypedValue();
		// Resolves the action bar height so the refresh spinner is drawn below the bar rather than
		// under it.
		getActivity().getTheme().resolveAttribute(androidx.appcompat.R.attr.actionBarSize,tv,true);
		swipeRefreshLayout = view.findViewById(R.id.swipe_container);
		swipeRefreshLayout.setProgressViewOffset(false, 0, getResources().getDimensionPixelSize(tv.resourceId));

		// These three receivers are unregistered in onDestroyView. The two service filters use the
		// service classes' toString value as the action.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mSyncUpReceiver, new IntentFilter(SyncUpService.class.toString()));
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mSyncDownReceiver, new IntentFilter(SyncDownService.class.toString()));
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mStartSyncReceiver, new IntentFilter("START_SYNC"));

		// The first network load, run as a refresh so the cached rows are replaced by the server's
		// first page.
		new MyEventsAsync(0, true, MyEventsFragment.this).execute();
	}

	/**
	 * Appends each parsed event to myEvents, saves it to the local store, then gives the adapter
	 * the whole list.
	 */
	private void refreshMyEvents(JSONArray myEventsJson) throws JSONException {
		myEventHelper =  new MyEventHelper(getContext());
		for (int i = 0; i < myEventsJson.length(); i++) {
			MyEvent myEvent = MyEventHelper.fromJson(myEventsJson
					.getJSONObject(i));
			myEvents.add(myEvent);
			myEventHelper.saveOrUpdate(myEvent);
		}
		nAdapter.refreshMyEvents(myEvents);
	}
	/**
	 * Records the list size before appending, then passes it, the whole list and the request
	 * offset to the adapter together.
	 */
	private void addMyEvents(JSONArray myEventsJson, int off) throws JSONException {
		int previousTotalItemCount = myEvents.size();
		Log.i(TAG, "previousTotalItemCount" + previousTotalItemCount);
		myEventHelper =  new MyEventHelper(getContext());
		for (int i = 0; i < myEventsJson.length(); i++) {
			MyEvent myEvent = MyEventHelper.fromJson(myEventsJson
					.getJSONObject(i));
			myEvents.add(myEvent);
			Log.i(TAG, "added myEvent to events list: " + myEvents.size());
			myEventHelper.saveOrUpdate(myEvent);
			Log.i(TAG, "saved myEvent to db: " + myEvents.size());
		}
		nAdapter.addMyEvents(myEvents, previousTotalItemCount, off);
	}
	private void setRefreshing(boolean show)
	{
		// Broadcasts can arrive after the fragment has left its activity; the spinner is then left
		// alone.
		if (getActivity() == null) {
			return;
		}
		swipeRefreshLayout.setRefreshing(show);
	}

	/**
	 * Static and holding the fragment only weakly, so a pending request does not keep a destroyed
	 * fragment in memory.
	 */
	private static class MyEventsAsync extends AsyncTask<Void, Void, HttpTaskResultEvent> {
		/**
		 * Holds how many events the last received page contained.
		 */
		private int newSyncs;
		private boolean refresh = false;
		private int off;
		private final WeakReference<MyEventsFragment> weakReference;

		/**
		 * Runs on the caller's thread and reads the fragment directly. If the adapter already
		 * holds totalCount rows and this is not a refresh, the task is marked cancelled. For
		 * example, with 50 rows and a total of 50 it is cancelled, so AsyncTask calls onCancelled
		 * instead of onPostExecute.
		 */
		MyEventsAsync(Integer off, boolean refresh, MyEventsFragment ref) {
			weakReference = new WeakReference<>(ref);
			Log.i(TAG, "MyEventsAsync");
			Log.i(TAG, "nAdapter item count: " + weakReference.get().nAdapter.getItemCount());
			this.refresh = refresh;
			this.off = off;
			if (weakReference.get().nAdapter.getItemCount() == weakReference.get().totalCount && !refresh) {
				cancel(false);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			weakReference.get().finding = true;
			weakReference.get().progress.setVisibility(View.VISIBLE);
		}

		@Override
		protected HttpTaskResultEvent doInBackground(Void... params) {
			MyEventsFragment ref = weakReference.get();
			// Gives up if the fragment has been collected, is being removed or is detached, since
			// the URL needs its resources and login.
			if(ref == null || ref.isRemoving() || ref.getContext() == null) {
				cancel(true);
				return null;
			}
			Log.i(TAG, "doInBackground");
			// The request has the form server/service/listMyEvents?uid=<login
			// id>&max=<QTY>&off=<off>.
			String url = ref.getString(R.string.server) + "/"
					+ "service/listMyEvents?uid="
					+ ref.login.getId() + "&max=" + ref.QTY + "&off=" + off;
			// Reads the past-events preference, which defaults to true; only when it is true is
			// all=true added to the URL.
			String VALUE_SHOW_PAST_EVENTS = ref.requireActivity().getSharedPreferences(
					"application",
					Context.MODE_PRIVATE).getBoolean("SHOW_PAST_EVENTS", true) ? "true" : "false";
			if(VALUE_SHOW_PAST_EVENTS.equals("true")) {
				url += "&all=true";
			}

			Log.i(TAG, "MyEventsAsync URL: " + url);
			HttpTaskResultEvent r = HttpGetTask.get(url, weakReference.get().getContext());
			// Tags the result with this task's class as the requester.
			r.setRequester(this.getClass());
			return r;
		}

		@Override
		protected void onPostExecute(HttpTaskResultEvent result) {
			MyEventsFragment ref = weakReference.get();
			if (ref == null || ref.isRemoving()) {
				return;
			}
			Log.i(TAG, "myEventsDirty false");
			// Cleared before the status is checked, so onResume will not refetch even after a
			// failed response.
			ref.zortsApp.myEventsDirty = false;
			ref.finding = false;
			ref.progress.setVisibility(View.INVISIBLE);
			ref.swipeRefreshLayout.setRefreshing(false);
			try {
				// A null or malformed result throws here and goes to the catch block, which only
				// reports it.
				JSONObject json = new JSONObject(result.getResult());
				if (json.getString("status").equals("success")) {
					ref.totalCount = json.getInt("totalCount");
					// A successful refresh clears the stored events before this page is saved. The
					// store then holds only what this and later pages save.
					if (refresh) {
						// Clears the store only after a successful refresh response. The saves
						// below then rebuild it from this page.
						ref.myEventHelper.deleteMyEvents();
					}
					// With no events at all, the empty view is shown and a refresh also clears the
					// current list.
					if(ref.totalCount == 0) {
						// With no events at all, the empty view is shown. The list is cleared only
						// on refresh, and the method returns before any page is read.
						ref.requireView().findViewById(R.id.empty).setVisibility(View.VISIBLE);
						if (refresh) {
							ref.myEvents = new ArrayList<>();
							ref.nAdapter.updateMyEventListItems(ref.myEvents);
						}
						return;
					} else {
						ref.requireView().findViewById(R.id.empty).setVisibility(View.GONE);
					}
					JSONArray myEventsJson = json.getJSONArray("myEvents");
					newSyncs = myEventsJson.length();
					// For example, with 20 rows shown, a page of 20 gives a new 40-item list when
					// appending, or just the 20 new items on a refresh. Either way every event in
					// the page is saved first.
					if (refresh) {
						ref.myEvents = ref.makeListAndSaveToDb(myEventsJson);
					} else {
						List<MyEvent> temp = new ArrayList<>();
						temp.addAll(ref.myEvents);
						temp.addAll(ref.makeListAndSaveToDb(myEventsJson));
						ref.myEvents = temp;
					}
					ref.nAdapter.updateMyEventListItems(ref.myEvents);
				} else {
					// A non-success status shows a toast and records an exception; the current
					// list is kept.
					Log.i(TAG, "Connectivity issue: onPostExecute fail");
					Toast.makeText(ref.getContext().getApplicationContext(),
							"Connectivity issue.", Toast.LENGTH_SHORT).show();
					FirebaseCrashlytics.getInstance().recordException(
							new RuntimeException(TAG, null));
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Logs the message when there is one, then records an exception named by the
				// fragment tag.
				if (e.getMessage() != null) {
					FirebaseCrashlytics.getInstance().log(e.getMessage());
				}
				FirebaseCrashlytics.getInstance().recordException(
						new RuntimeException(TAG, null));
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			if (weakReference.get() == null || weakReference.get().isRemoving()) {
				return;
			}
			weakReference.get().progress.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	public void onEventSelection(String eventId, String seasonId) {
		Log.i(TAG, "onEventSelection: id: " + eventId + " seasonId: " + seasonId);
		ZortsApp _zortsApp = (ZortsApp) activity.getApplication();
		// The returned team is not used.
		_zortsApp.getMyTeam();

		Log.i(TAG, "onEventSelection progress");
		showProgress();
		select(eventId, seasonId, false);
	}

	private void select(String eventId, String seasonId, boolean force) {
		select(eventId, seasonId, force, false);
	}

	/**
	 * The sync is requested with type DEFAULT, which is the only type the bus handler turns into
	 * opening MyTeamActivity.
	 */
	private void select(String eventId, String seasonId, boolean force, boolean goToRoster) {
		ZortsApp zortsApp = (ZortsApp) activity.getApplication();
		zortsApp.sync(eventId, seasonId, force, true, goToRoster, SyncType.DEFAULT);
	}
	/**
	 * The dialog is created once and reused, so repeated calls show the same dialog.
	 */
	private void showProgress() {
		Log.i(TAG, "showProgress");
		if(progressDialog == null) {
			progressDialog = new ProgressDialog(activity);
			progressDialog.setTitle(getString(R.string.my_team_loading_title));
			progressDialog.setMessage(getString(R.string.my_team_loading_msg));
			progressDialog.setIndeterminate(false);
		}
		progressDialog.show();
	}

	private void hideProgress() {
		Log.i(TAG, "hide progress");
		if(progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onDestroyView() {
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mSyncUpReceiver);
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mSyncDownReceiver);
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mStartSyncReceiver);
		hideProgress();
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.i(TAG, "showDeterminateProgress = false");

		// Paired with the registration in onResume, so bus events reach this fragment only while
		// it is resumed.
		EventBus.getInstance().unregister(this);

	}

	@Override
	public void onResume() {
		Log.i(TAG, "onResume()");
		super.onResume();
		EventBus.getInstance().register(this);
		zortsApp = ((ZortsApp) getActivity().getApplication());
		// The dialog is kept only while a sync-down is still running; otherwise a dialog left from
		// before the pause is dismissed.
		if (!zortsApp.isSyncDownRunning()) {
			hideProgress();
			Log.i(TAG, "onResume() setMyTeams");
		}
		Log.i(TAG, "myEventsDirty: " + zortsApp.myEventsDirty);
		// Another screen can set this flag; a set flag triggers a full refresh from offset 0.
		if (zortsApp.myEventsDirty) {
			new MyEventsAsync(0, true, MyEventsFragment.this).execute();
		}
		Log.i(TAG, "onResume() done");
	}

	@Override
	public void onActivityResult(final int requestCode, int resultCode,
			final Intent intent) {
		// Anything other than RESULT_OK is ignored, whatever the request code.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case FoundActivity.REGISTRATION_RESULT:
				boolean finished = intent.getBooleanExtra(
						"FINISHED_REGISTRATION", false);
				Log.i(TAG, "Result registration finished: " + finished);
				// After a finished registration, HomeActivity is started with sync extras and the
				// roster flag. CLEAR_TOP with SINGLE_TOP brings an existing instance to the front
				// with this intent instead of stacking a new one.
				if (finished) {
					Log.i(TAG, "onActivityResult progress");
					showProgress();
					String eventId = intent
							.getStringExtra("MY_TEAM_ID");
					String seasonId = intent.getStringExtra("SEASON_ID");

					Intent i = new Intent(getActivity(), HomeActivity.class);
					i.putExtra(HomeActivity.SYNC_INTENT, true);
					i.putExtra(HomeActivity.MY_TEAM_ID, eventId);
					i.putExtra(getString(R.string.SEASON_ID), seasonId);
					i.putExtra(FoundActivity.GO_TO_ROSTER, true);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(i);
				}
				break;
			default:
				break;
		}
	}

    /**
     * Start events and events not marked selected are ignored. A failed sync hides the dialog and
     * shows a toast, and only a DEFAULT sync opens the team screen.
     */
    @Subscribe public void sync(MyTeamSyncEvent event)    {
		Log.i(TAG, "sync(MyTeamSyncEvent event) event.id: " + event.id);
		if (event.start || !event.selected) {
			return;
		}
		if(event.failed) {
			hideProgress();
			Log.i(TAG, "Connectivity issue: sync failed");
			Toast.makeText(getActivity(), "Connectivity issue", Toast.LENGTH_SHORT).show();
			FirebaseCrashlytics.getInstance().recordException(
					new RuntimeException(TAG, null));
			return;
		}
		if (event.type.equals(SyncType.DEFAULT)) {
			startMyTeamActivity(event.id, event.seasonId, event.invited, event.goToRoster, false);
		}
	}
	
	/**
	 * Opens MyTeamActivity only if the team is already in the local store. Otherwise it reports a
	 * connectivity issue and leaves the dialog shown.
	 */
	private void startMyTeamActivity(String id, String seasonId, boolean invited, boolean goToRoster, boolean cached){
		MyTeamHelper cmth = new MyTeamHelper(getActivity(), id, seasonId);
		if(cmth.find(id) == null) {
			Log.i(TAG, "Connectivity issue: myTeam == null");
			Toast.makeText(getActivity(), "Connectivity issue", Toast.LENGTH_SHORT).show();
			FirebaseCrashlytics.getInstance().recordException(
					new RuntimeException(TAG, null));
			return;
		}
		if(Utilities.blank(id)) {
			return;
		}

		Intent myTeamIntent = new Intent(getActivity().getApplicationContext(), MyTeamActivity.class);
		myTeamIntent.putExtra("ID", id);
		myTeamIntent.putExtra(getString(R.string.SEASON_ID), seasonId);
		myTeamIntent.putExtra("CACHED", cached);
		myTeamIntent.putExtra("INVITED", invited);
		// With goToRoster set, the activity receives PAGE=ROSTER.
		if (goToRoster) {
			myTeamIntent.putExtra("PAGE", "ROSTER");
		}
		startActivityForResult(myTeamIntent, SELECT_MY_TEAM_REQUEST);
		Log.i(TAG, "slowdebug: start MyTeamActivitycached: " + cached);

		// The dialog is hidden one second after the activity is started, on the main thread.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				hideProgress();
			}
		}, 1000);
	}
	/**
	 * Turns on the refresh spinner for any sync start, and also shows the blocking dialog when a
	 * team id is present.
	 */
	private BroadcastReceiver mStartSyncReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getStringExtra(HomeActivity.MY_TEAM_ID) != null) {
				Log.i(TAG, "mStartSyncReceiver progress");
				showProgress();
			}
			setRefreshing(true);
		}
	};
	/**
	 * An up-sync only turns the refresh spinner on; it is turned off by the sync-down receiver.
	 */
	private BroadcastReceiver mSyncUpReceiver = new BroadcastReceiver() {
		@Override
				public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "mSyncUpReceiver start");
			setRefreshing(true);
		}
	};
	private BroadcastReceiver mSyncDownReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "mSyncDownReceiver enter");
			// A missing OKAY extra counts as failure and shows the connectivity toast.
			Boolean okay = Boolean.valueOf(intent.getBooleanExtra("OKAY", false));
			if (okay) {
				if(getActivity() == null) {
					return;
				}
				// On success with a team id in the extras, selects that team again without
				// forcing, carrying the roster flag from the intent.
				if(intent.getStringExtra(HomeActivity.MY_TEAM_ID) != null) {
					showProgress();
					String id = intent.getStringExtra(HomeActivity.MY_TEAM_ID);
					String seasonId = intent.getStringExtra(getString(R.string.SEASON_ID));
					Boolean goToRoster = intent.getBooleanExtra(FoundActivity.GO_TO_ROSTER, false);

					MyEventsFragment.this.select(id, seasonId, false, goToRoster);
				}
				Log.i(TAG, "mSyncDownReceiver leave");
				setRefreshing(false);
				return;
			}
			setRefreshing(false);
			Log.i(TAG, " : mSyncDownReceiver");
			Toast.makeText(getActivity(), "Connectivity issue.", Toast.LENGTH_SHORT).show();
			FirebaseCrashlytics.getInstance().recordException(
					new RuntimeException(TAG, null));
		}
	};

	/**
	 * Parses each event, saves it and returns only this page's events in server order; an empty
	 * array gives an empty list.
	 */
	private List<MyEvent> makeListAndSaveToDb(JSONArray myEventsJson) throws JSONException {
		List<MyEvent> addedMyEvents = new ArrayList<>();
		for (int i = 0; i < myEventsJson.length(); i++) {
			MyEvent m = MyEventHelper.fromJson(myEventsJson.getJSONObject(i));
			myEventHelper.saveOrUpdate(m);
			addedMyEvents.add(m);
		}
		return addedMyEvents;
	}
}
