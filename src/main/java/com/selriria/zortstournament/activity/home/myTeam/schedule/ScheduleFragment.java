/*
 * Shows a team's events as a month calendar and as a sticky-header list, and lets editors start
 * adding practices, meetings and games. The view is built in onCreateView, which either renders
 * the events cached on the shared MyTeam or starts an UpdateTask that loads them in the
 * background. The task's onPostExecute then refills the adapter and resets the calendar range and
 * day icons. Reloads are triggered by event-bus messages, by results from the edit screens and by
 * dirty flags on MyTeam and MyTeamActivity. The single updateTask field ensures that only one load
 * runs at a time.
 */
package com.selriria.zortstournament.activity.home.myTeam.schedule;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.activity.home.myTeam.MyTeamActivity;
import com.selriria.zortstournament.adapter.EventsAdapter;
import com.selriria.zortstournament.adapter.EventsAdapterTournament;
import com.selriria.zortstournament.adapter.ZortsDayViewAdapter;
import com.selriria.zortstournament.dao.EventHelper;
import com.selriria.zortstournament.dao.TeamHelper;
import com.selriria.zortstournament.domain.Login;
import com.selriria.zortstournament.domain.MyTeam;
import com.selriria.zortstournament.domain.Team;
import com.selriria.zortstournament.domain.event.Event;
import com.selriria.zortstournament.enums.EventFilter;
import com.selriria.zortstournament.enums.OrganizationType;
import com.selriria.zortstournament.enums.SeasonType;
import com.selriria.zortstournament.enums.event.EventStatus;
import com.selriria.zortstournament.enums.event.EventType;
import com.selriria.zortstournament.utility.DateHelper;
import com.selriria.zortstournament.utility.EventBus;
import com.selriria.zortstournament.utility.FindResult;
import com.selriria.zortstournament.utility.MinMaxDate;
import com.selriria.zortstournament.utility.MyTeamSyncEvent;
import com.selriria.zortstournament.utility.Utilities;
import com.squareup.otto.Subscribe;
import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.CalendarPickerView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ScheduleFragment extends Fragment implements PopupMenu.OnMenuItemClickListener {

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult, which
     * handles ADD_EVENT, VIEW_EVENT and SCORE_GAME; any other code, EDIT_EVENT included, falls to
     * the default case and triggers no reload.
     */
    public static final int ADD_EVENT = 1;
    public static final int VIEW_EVENT = 2;
    public static final int EDIT_EVENT = 3;
    public static final int SCORE_GAME = 4;

    private static final String TAG = ScheduleFragment.class.toString();
    /**
     * Team whose events are loaded; when blank at view creation it takes the MyTeam's team id, and
     * when null during a load the MyTeam's own team is used instead.
     */
    protected String teamId = null;
    /**
     * Read-only mode hides the add button and the options menu, loads with the MY_GAMES filter and
     * never reads or writes the events cached on MyTeam.
     */
    private boolean readOnly = false;


    /**
     * Builds the read-only variant: no filter button and no bottom bar, with the team id both set
     * on the field and stored in the arguments under "id".
     */
    public static ScheduleFragment newInstance(String teamId) {
        ScheduleFragment scheduleFragment = new ScheduleFragment();
        scheduleFragment.setTeamId(teamId);
        scheduleFragment.setReadOnly(true);
        scheduleFragment.setShowFilter(false);
        scheduleFragment.setShowBottomBar(false);
        Bundle args = new Bundle();
        args.putString("id", teamId);
        scheduleFragment.setArguments(args);
        return scheduleFragment;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /**
     * Background load of the event list; the result is applied to the views on the main thread in
     * onPostExecute, and a cancelled task never reaches that step.
     */
    class UpdateTask extends AsyncTask<Void, Void, FindResult<Event>> {

        @Override
        protected void onPreExecute() {
            // startUpdateTask has already stored this task in the field; assigning it here as well
            // keeps the single-load guard set if the task is started some other way.
            updateTask = this;
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected FindResult<Event> doInBackground(Void... params) {
            Log.i(TAG, "slowdebug: UpdateTask DoInBackground start");
            Log.i(TAG, "updateTask got called");
            publishProgress();
            // A fragment already detached from its activity gets an empty result, so onPostExecute
            // still clears the task and refreshes the views.
            if (getActivity() == null) {
                return new FindResult<Event>();
            }
            MyTeam myTeam = ((ZortsApp) getContext().getApplicationContext()).getMyTeam();
            if (myTeam == null) return new FindResult<Event>();
            try {
                EventHelper eventHelper = new EventHelper(getActivity());
                Team team = null;
                // An explicit team id wins and is looked up through TeamHelper; otherwise the
                // MyTeam's own team is used if it is not blank, and otherwise team stays null.
                if (teamId != null) {
                    TeamHelper teamHelper = new TeamHelper(getActivity().getApplicationContext());
                    team = teamHelper.find(teamId);
                }
                else if (!Utilities.blank(myTeam.getTeam())) {
                    team = myTeam.getTeam();
                    Log.i(TAG, "myTeam.getTeam() = " + team);
                }
                Log.i(TAG, "myTeam : " + myTeam + ", team: " + team);
                Log.i(TAG, "slowdebug: UpdateTask DoInBackground end");
                return eventHelper.find(myTeam, team, readOnly ? EventFilter.MY_GAMES : null);

            } catch (Throwable t) {
                // Any failure yields null, which onPostExecute treats as "nothing to apply"; the
                // schedule dirty flag then stays set, so a later check can reload again.
                return null;
            }
        }

        @Override
        protected void onPostExecute(FindResult<Event> result) {
            Log.i(TAG, "slowdebug: onPostExecute start");
            // Clearing this lets startUpdateTask launch the next reload, also after the returns
            // below.
            updateTask = null;
            Context context = getContext();
            if (context == null) return;
            // MyTeam is read again from the application, because the instance may have been
            // replaced while the query ran.
            myTeam = ((ZortsApp) context.getApplicationContext()).getMyTeam();
            if (result == null) return;
            if (myTeam == null) return;
            Log.i(TAG, "onPostExecute myTeam : " + myTeam.hashCode());
            if (myTeamActivity != null) myTeamActivity.setScheduleDirty(false);
            // A read-only list shows another team's games and does not replace the user's cache.
            if (!readOnly) myTeam.setEventsList(result);

            // The calendar range is narrowed from the default ±12 months to the span of the loaded
            // events, as computed by getMinMaxDate and adjusted by firstAndLast.
            MinMaxDate minMaxDate = getMinMaxDate(result);
            minMaxDate.firstAndLast();
            calendar.init(minMaxDate.min, minMaxDate.max).inMode(CalendarPickerView.SelectionMode.SINGLE);

            eventsAdapter.setEvents(result);
            eventsAdapter.notifyDataSetChanged();
            View view = getView();
            if (view != null) {
                // With events present the filter button is shown and the empty placeholder hidden;
                // with none, the blinking "loading" text becomes a static message and the filter
                // button is hidden.
                if (eventsAdapter.getItemCount() > 0) {
                    showFilter = true;
                    Log.i(TAG, "rv.setvisibility to visible");
                    rv.setVisibility(View.VISIBLE);
                    view.findViewById(R.id.empty).setVisibility(View.GONE);

                } else {
                    showFilter = false;
                    view.findViewById(R.id.empty).setVisibility(View.VISIBLE);
                    tv.setText("No events to show.");
                    tv.clearAnimation();

                }
                updateBottomBar(view);

            }

            // The first completed load scrolls both views to today; later loads keep the user's
            // position until a filter change resets scrolledToToday.
            if (!scrolledToToday) {
                scrollToToday();
            }

            // invalidate the options menu so it gets built again.
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.supportInvalidateOptionsMenu();
                setFilterCount(getView(), result);
            }
            // Decorators are set after the adapter holds the new events, because each decorator
            // reads the adapter's date map to choose a day icon.
            calendar.setDecorators(createCalendarDecorators());
            Log.i(TAG, "slowdebug: onPostExecute end");
        }

    }

    /**
     * Two display modes that the toolbar toggle cycles through; the name is used as the toggle's
     * title.
     */
    protected enum Mode {
        MONTH("Month"), LIST("List");

        String name;

        Mode(String name) {
            this.name = name;
        }

        public Mode next() {
            // Wraps around the values: MONTH (ordinal 0) gives (0+1)%2 = 1, which is LIST, and
            // LIST gives (1+1)%2 = 0, which is MONTH.
            int next = (this.ordinal() + 1) % values().length;
            return values()[next];
        }
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    protected EventsAdapter eventsAdapter;
    protected CalendarPickerView calendar;
    protected MenuItem toggle;
    protected Mode mode;
    /**
     * Selected day, starting as now; it sets where a list scroll lands and is sent as the DATE
     * extra of every new event.
     */
    protected Date date;

    private View view;
    private ZortsApp zortsApp;
    private MyTeam myTeam;
    private MyTeamActivity myTeamActivity;
    private UpdateTask updateTask;
    /**
     * Set by scrollToToday and cleared by a filter change, so that the automatic jump to today
     * happens once per load cycle rather than on every reload.
     */
    private boolean scrolledToToday = false;
    private RecyclerView rv;
    private TextView tv;
    /**
     * Turned on or off by each load depending on whether any events were found, then applied by
     * updateBottomBar.
     */
    private boolean showFilter = true;
    private boolean showBottomBar = true;

    /**
     * Only set when the view is built from the MyTeam cache.
     */
    private FindResult<Event> eventsList = null;

    /**
     * Maps the sum of event-type numbers found on one day to the icon drawn in that calendar cell;
     * createCalendarDecorators reads only the "icon" entry.
     */
    private Map<Integer, Map<String, Integer>> CALENDAR_ICON_MAP = new HashMap<>();


    public ScheduleFragment() {
        // keys are the sum of the event type numbers found on a day
        Map<String, Integer> m = new HashMap<>();
        // Entries cover every sum from 1 to 7; the decorator expects each day's sum to have an
        // entry, since it reads "icon" from the map it gets back.
        m.put("icon", R.drawable.game_icon);
        m.put("color", R.color.black);
        CALENDAR_ICON_MAP.put(1, m);
        m = new HashMap<>();
        m.put("icon", R.drawable.practice_game_icon);
        m.put("color", R.color.black);
        CALENDAR_ICON_MAP.put(3, m);
        m = new HashMap<>();
        m.put("icon", R.drawable.game_meeting_practice_icon);
        m.put("color", R.color.black);
        CALENDAR_ICON_MAP.put(7, m);
        m = new HashMap<>();
        m.put("icon", R.drawable.meeting_icon);
        m.put("color", R.color.black);
        CALENDAR_ICON_MAP.put(4, m);
        m = new HashMap<>();
        m.put("icon", R.drawable.game_meeting_icon);
        m.put("color", R.color.black);
        CALENDAR_ICON_MAP.put(5, m);
        m = new HashMap<>();
        m.put("icon", R.drawable.meeting_practice_icon);
        m.put("color", R.color.black);
        CALENDAR_ICON_MAP.put(6, m);
        m = new HashMap<>();
        m.put("icon", R.drawable.practice_icon);
        m.put("color", R.color.black);
        CALENDAR_ICON_MAP.put(2, m);
        // Default mode; onCreateOptionsMenu switches to LIST as soon as the menu is built.
        mode = Mode.MONTH;
        date = new Date();
    }

    /**
     * Adds a fixed gap in pixels below every list row; the value is used as given, with no
     * conversion from dp.
     */
    public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

        private final int verticalSpaceHeight;

        public VerticalSpaceItemDecoration(int verticalSpaceHeight) {
            this.verticalSpaceHeight = verticalSpaceHeight;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            outRect.bottom = verticalSpaceHeight;
        }
    }

    public void setShowBottomBar(boolean showBottomBar) {
        this.showBottomBar = showBottomBar;
    }

    public void setShowFilter(boolean showFilter) {
        this.showFilter = showFilter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "slowdebug: creating fragment view");

        // The first calendar spans twelve months back and forward from now, until loaded events
        // supply a real range.
        view = inflater.inflate(R.layout.calendar, container, false);
        final Calendar startCal = Calendar.getInstance();
        startCal.add(Calendar.MONTH, -12);
        final Calendar endCal = Calendar.getInstance();
        endCal.add(Calendar.MONTH, 12);

        // Registration is undone in onDestroyView, so the subscriber methods below only run while
        // a view exists.
        EventBus.getInstance().register(this);
        calendar = view.findViewById(R.id.calendar);
        calendar.setCustomDayView(new ZortsDayViewAdapter());
        calendar.init(startCal.getTime(), endCal.getTime()).inMode(CalendarPickerView.SelectionMode.SINGLE);

        calendar.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                dateSelected(date);
            }

            @Override
            public void onDateUnselected(Date date) {
            }
        });

        tv = view.findViewById(R.id.noEvents);
        // The "no events" text blinks while the first load is pending; it is set to a static
        // message once a load finds nothing.
        tv.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.blink));
        rv = view.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rv.setLayoutManager(linearLayoutManager);
        rv.addItemDecoration(new VerticalSpaceItemDecoration(15));
        zortsApp = (ZortsApp) getActivity().getApplication();
        myTeam = zortsApp.getMyTeam();
        eventsAdapter = new EventsAdapterTournament(this, myTeam);
        // Add the sticky headers decoration
        final StickyRecyclerHeadersDecoration decoration = new StickyRecyclerHeadersDecoration(eventsAdapter);
        eventsAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                decoration.invalidateHeaders();
            }
        });
        rv.addItemDecoration(decoration);
        eventsAdapter.setViewClass(EventViewBaseActivity.class);
        rv.setAdapter(eventsAdapter);

        final TypedValue value = new TypedValue();
        getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true);

        // Requires a non-null MyTeam from the application; an empty teamId falls back to the team
        // the user belongs to.
        if (!Utilities.blank(myTeam.getTeamId()) && Utilities.blank(teamId)) {
            this.teamId = myTeam.getTeamId();
        }
        Log.i(TAG, "readOnly: " + readOnly);

        view.findViewById(R.id.add).setVisibility(myTeam.canEdit() && !readOnly ? View.VISIBLE : View.GONE);

        view.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_click));
                PopupMenu popup = new PopupMenu(getContext(), v);
                popup.setOnMenuItemClickListener(ScheduleFragment.this);
                // Camp seasons, or users who cannot edit games, get the coach menu; otherwise the
                // admin menu is used.
                if (myTeam.getSeason().getType().equals(SeasonType.CAMP) || !myTeam.canEditGames()) {
                    popup.inflate(R.menu.event_menu_coach);
                } else {
                    popup.inflate(R.menu.event_menu_admin);
                }
                Log.i(TAG, "organization type: " + myTeam.getOrganizationType().toString());
                // Tournament and group organizations have no practices, so the add-practice item,
                // which both menus must contain, is hidden.
                if (myTeam.getOrganizationType().equals(OrganizationType.TOURNAMENT) || myTeam.getOrganizationType().equals(OrganizationType.GROUP)) {
                    Log.i(TAG, "hiding add practice");
                    popup.getMenu().findItem(R.id.add_practice).setVisible(false);
                }


                popup.show();
            }
        });
        // Only set when hosted by MyTeamActivity; the filter button and the dirty-flag checks
        // depend on it.
        if (getActivity() instanceof MyTeamActivity)
            myTeamActivity = (MyTeamActivity) getActivity();


        view.findViewById(R.id.filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_click));
                if (getActivity() instanceof MyTeamActivity) myTeamActivity.showFilter(MyTeamActivity.ListType.CALENDAR);
            }
        });

        setHasOptionsMenu(true);

        Log.i(TAG, "slowdebug: done creating fragment view");

        Log.i(TAG, "myTeam : " + myTeam.hashCode());
        // Cached events render immediately, and a reload runs only if MyTeam marks the schedule
        // dirty. The cache holds the user's own list, so a read-only list always loads.
        if (!readOnly && myTeam.getEventsList() != null) {
            // The cached list renders at once without a query; a load only follows if MyTeam
            // reports the schedule dirty.
            eventsList = myTeam.getEventsList();
            eventsAdapter.setEvents(eventsList);
            MinMaxDate minMaxDate = getMinMaxDate(eventsList);
            minMaxDate.firstAndLast();
            calendar.init(minMaxDate.min, minMaxDate.max).inMode(CalendarPickerView.SelectionMode.SINGLE);
            calendar.setDecorators(createCalendarDecorators());
            if (eventsAdapter.getItemCount() > 0) {
                view.findViewById(R.id.empty).setVisibility(View.GONE);
                setFilterCount(view, eventsList);
                scrollToToday();
            } else {
                tv.setText("No events to show.");
                tv.clearAnimation();
            }
            if (myTeam.isScheduleDirty()) {
                startUpdateTask();
            }
        } else if (myTeamActivity != null || readOnly || getActivity() instanceof TeamGamesActivity) {
            Log.i(TAG, "Null myTeam.getEventsList()");
            Log.i(TAG, "onCreate updateTask");
            startUpdateTask();
        }

        updateBottomBar(view);
        return view;
    }

    /**
     * Builds one decorator that paints each calendar day: grey or dark text depending on whether
     * the day is selectable, plus an event icon when the adapter has events for that date.
     */
    private List<CalendarCellDecorator> createCalendarDecorators() {
        List<CalendarCellDecorator> decorators = new ArrayList<>();
        CalendarCellDecorator decorator = new CalendarCellDecorator() {
            @Override
            public void decorate(CalendarCellView cellView, Date date) {
                cellView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                boolean isSelectable = cellView.isSelectable();
                if (isSelectable) {
                    cellView.getDayOfMonthTextView().setTextColor(Color.parseColor("#494440"));
                } else {
                    cellView.getDayOfMonthTextView().setTextColor(Color.parseColor("#d3d3d3"));
                }
                // The key format must match the keys of the adapter's date map, or no day gets an
                // icon.
                String dateStr = DateHelper.SDF6.format(date);
                if (eventsAdapter.getDateMap().containsKey(dateStr)) {
                    Set<EventType> eventTypes = eventsAdapter.getDateMap().get(dateStr);
                    Map<String, Integer> m = CALENDAR_ICON_MAP.get(getEventIndex(eventTypes));
                    // mutate() gives this cell its own drawable state, so setting the alpha does
                    // not dim the same icon in other cells; unselectable days get alpha 55 out of
                    // 255.
                    Drawable dr = getResources().getDrawable(m.get("icon")).mutate();
                    if (isSelectable) {
                        dr.setAlpha(255);
                    } else {
                        dr.setAlpha(55);
                    }
                    cellView.setBackground(dr);
                } else {
                    // Clears any icon left over from an earlier decoration of this cell.
                    cellView.setBackground(null);
                }
                Log.i(TAG, dateStr + " " + (eventsAdapter.getDateMap().containsKey(dateStr)) + " " + isSelectable);

            }
        };
        decorators.add(decorator);
        return decorators;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Adds up the number of each distinct type on a day; for types numbered 1 and 2 the sum is 3,
     * which selects the combined practice-and-game icon in CALENDAR_ICON_MAP.
     */
    private int getEventIndex(Set<EventType> eventsList) {
        int ret = 0;
        for (EventType t : eventsList) {
            ret += t.getNumber();
        }
        return ret;
    }

    /**
     * Writes "[shown of total]" into the filter label, using the list size and the result's count;
     * for example 5 of 12 gives "[5 of 12]", while 12 of 12 collapses to "[12]".
     */
    private void setFilterCount(View view, FindResult<?> eventsList) {
        String msg = String.format("[%d of %d]", eventsList.size(), eventsList.getCount());
        if (eventsList.getCount() == eventsList.size()) {
            msg = String.format("[%d]", eventsList.getCount());
        }
        TextView tv = view.findViewById(R.id.filterText);
        // The label may not exist in the layout, in which case nothing is written.
        if (tv != null) tv.setText(msg);
    }

    @Override
    public void onDestroyView() {
        EventBus.getInstance().unregister(this);
        if (updateTask != null) {
            // cancel(true) interrupts the query. A cancelled AsyncTask does not run onPostExecute,
            // so no stale result touches the destroyed view, and the field is cleared here so a
            // recreated view can load again.
            updateTask.cancel(true);
            updateTask = null;
        }
        super.onDestroyView();
    }

    /**
     * A Login posted on the bus reloads the schedule; if a load is already running this call has
     * no effect.
     */
    @Subscribe
    public void onMyTeamsChanged(Login login) {
        Log.i(TAG, "@Subscribe onMyTeamsChanged Updatetask");
        startUpdateTask();
    }

    /**
     * Both this method and onDivisionChanged receive FilterChangedEvent; this one re-arms the
     * scroll to today and refreshes the bar's visibility.
     */
    @Subscribe
    public void event(MyTeamActivity.FilterChangedEvent event) {
        Log.i(TAG, "filterchangedEvent");
        scrolledToToday = false;
        updateBottomBar(getView());
    }

    /**
     * The add button needs edit rights and not read-only; the filter button follows showFilter;
     * the bar shows if either applies, but showBottomBar set to false hides it regardless.
     */
    private void updateBottomBar(View view) {
        if (view != null) {
            view.findViewById(R.id.add).setVisibility(myTeam.canEdit() && !readOnly ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.filter).setVisibility(showFilter ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.bottomBar).setVisibility(myTeam.canEdit() || showFilter ? View.VISIBLE : View.GONE);
            if (!showBottomBar) {
                Log.i(TAG, "hiding bottom bar");
                view.findViewById(R.id.bottomBar).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Tapping a calendar day switches to the list and scrolls it to that day; the stored date also
     * becomes the date for any event added next.
     */
    private void dateSelected(Date date) {
        this.date = date;
        setMode(Mode.LIST);
        scrollTo(date);

    }

    @Override
    public void onCreateOptionsMenu(Menu optionsMenu, MenuInflater inflater) {
        // Read-only mode adds no menu, so toggle stays null and setMode skips the title update.
        if (readOnly) {
            return;
        }
        inflater.inflate(R.menu.calendar, optionsMenu);
        toggle = optionsMenu.findItem(R.id.action_toggle);
        // Builds the list as the first visible mode and sets the toggle title to offer "Month".
        setMode(Mode.LIST);

        super.onCreateOptionsMenu(optionsMenu, inflater);
    }

    public void addPopup() {
        ZortsApp zortsApp = (ZortsApp) getActivity().getApplicationContext();
        // Returns without showing the dialog unless the user can edit and the fragment is not
        // read-only.
        if (!zortsApp.getMyTeam().canEdit() || readOnly) return;


        final CalendarDialogFragment newFragment = new CalendarDialogFragment();
        newFragment.setScheduleFragment(this);
        newFragment.show(getActivity().getSupportFragmentManager(), "CalendarDialogFragment");

    }

    /**
     * Dialog for a chosen day, titled with that date, that adds a practice, meeting or game or
     * switches to the list; it needs setScheduleFragment to have been called before it is shown.
     */
    public static class CalendarDialogFragment extends DialogFragment {
        private ScheduleFragment scheduleFragment;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // A dialog the system recreates gets its fragment back as the target.
            scheduleFragment = (ScheduleFragment) getTargetFragment();
            // Use the Builder class for convenient dialog construction
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Item indexes follow the order of the event_popup array: 0 practice, 1 meeting, 2
            // game.
            builder.setTitle(DateHelper.SDF3.format(scheduleFragment.date)).setItems(R.array.event_popup, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The 'which' argument contains the index position
                    // of the selected item
                    switch (which) {
                        case 0:
                            scheduleFragment.addEvent(EventType.PRACTICE);
                            break;
                        case 1:
                            scheduleFragment.addEvent(EventType.MEETING);
                            break;
                        case 2:
                            // Game creation goes through GameEditActivity with the type name and
                            // the date in milliseconds, and is started from the dialog fragment
                            // itself.
                            Intent intent = new Intent(getActivity(), GameEditActivity.class);
                            intent.putExtra("TYPE", EventType.GAME.name());
                            intent.putExtra("DATE", scheduleFragment.date.getTime());
                            startActivityForResult(intent, ADD_EVENT);
                            break;
                    }
                }
            }).setPositiveButton("View", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    scheduleFragment.setMode(Mode.LIST);
                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            // Create the AlertDialog object and return it
            return builder.create();
        }

        /**
         * The fragment is also set as the target, which the fragment manager keeps across
         * recreation.
         */
        public void setScheduleFragment(ScheduleFragment scheduleFragment) {
            this.scheduleFragment = scheduleFragment;
            setTargetFragment(scheduleFragment, 0);

        }
    }

    public interface AcceptedInvitationListener {
        void onInvitationSelected(String invitationId);
    }

    public Mode getMode() {
        return mode;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    /**
     * The toggle cycles between the modes; entering MONTH also shows the legend for about four
     * seconds.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_toggle) {
            setMode(mode.next());

            if (getMode().equals(Mode.MONTH)) {
                view.findViewById(R.id.legend).setVisibility(View.VISIBLE);
                ViewGroup group = view.findViewById(R.id.calendar_relative_layout);

                // The handler posts on the looper of the calling thread, which here is the main
                // thread, so the delayed hide runs on the UI.
                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Hides the legend only if it is still showing when the delay ends.
                        if (view.findViewById(R.id.legend).isShown()) {
                            view.findViewById(R.id.legend).setVisibility(View.GONE);
                        }

                    }
                };

                handler.postDelayed(runnable, 4000);
            }

            return true;
        } else if (item.getItemId() == R.id.action_today) {
            scrollToToday();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.add_meeting) {
            addEvent(EventType.MEETING);
            return true;
        }
        if (id == R.id.add_practice) {
            addEvent(EventType.PRACTICE);
            return true;
        }
        if (id == R.id.add_game) {

            Intent intent;
            SeasonType type = myTeam.getSeason().getType();
            Log.i(TAG, "Season type: " + type);
            // League and tournament seasons use LeagueGameEditActivity, and other season types use
            // GameEditActivity; both get the same TYPE and DATE extras.
            if (myTeam.getSeason().getType() == SeasonType.LEAGUE || myTeam.getSeason().getType() == SeasonType.TOURNAMENT) {
                intent = new Intent(getActivity(), LeagueGameEditActivity.class);

            } else {
                intent = new Intent(getActivity(), GameEditActivity.class);


            }
            intent.putExtra("TYPE", EventType.GAME.name());
            intent.putExtra("DATE", date.getTime());
            startActivityForResult(intent, ADD_EVENT);
            return true;
        } else {
            return false;
        }
    }



    /**
     * Stores the mode and updates the toggle, whose title names the mode the next tap switches to:
     * in LIST the title is "Month".
     */
    protected void setMode(Mode mode) {
        this.mode = mode;
        // no options menu is built in read-only mode
        if (toggle != null) {
            toggle.setTitle(mode.next().name);
        }
        showHide();
    }

    /**
     * Before the view exists nothing is toggled, and the new mode is applied on the next setMode
     * call.
     */
    private void showHide() {
        if (getView() == null) return;
        getView().findViewById(R.id.month_view).setVisibility(mode.equals(Mode.MONTH) ? View.VISIBLE : View.GONE);
        getView().findViewById(R.id.list_view).setVisibility(mode.equals(Mode.LIST) ? View.VISIBLE : View.GONE);
    }


    /**
     * Opens the event editor for a practice or meeting on the selected day; a RESULT_OK reply
     * comes back as ADD_EVENT and triggers a reload.
     */
    private void addEvent(EventType eventType) {
        Intent intent = new Intent(getActivity(), EventEditActivity.class);
        intent.putExtra("TYPE", eventType.name());
        intent.putExtra("DATE", date.getTime());
        startActivityForResult(intent, ADD_EVENT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.i(TAG, "onActivityResult " + requestCode);
        // Cancelled or failed editor screens change nothing, so no reload is made.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case ADD_EVENT:
                Toast.makeText(getActivity(), "Event Added.", Toast.LENGTH_SHORT).show();
                startUpdateTask();
                break;
            case VIEW_EVENT:
                // STATUS is optional; when present it must be the exact name of an EventStatus
                // constant, because valueOf throws for any other string.
                String status = data.getStringExtra("STATUS");
                if (status != null) {
                    EventStatus eventStatus = EventStatus.valueOf(status);
                    Toast.makeText(getActivity(), "Event " + eventStatus.toString() + ".", Toast.LENGTH_SHORT).show();
                }
                startUpdateTask();
                break;

            case SCORE_GAME:
                Log.i(TAG, "onActivityResult SCORE_GAME");
                startUpdateTask();
                break;
            default:
                break;
        }

    }

    /**
     * Only one load runs at a time: a request made while one is in flight is dropped, not queued,
     * and the field is cleared in onPostExecute or onDestroyView.
     */
    private void startUpdateTask() {
        if (updateTask != null) return;
        updateTask = new UpdateTask();
        updateTask.execute();
    }

    /**
     * Keeps the earliest start and the latest end across all events, skipping null times; the
     * starting bounds come from MinMaxDate, so events inside them leave those bounds unchanged.
     */
    private MinMaxDate getMinMaxDate(List<Event> events) {
        MinMaxDate result = new MinMaxDate();
        for (Event event : events) {
            if (event.getStartTime() != null && event.getStartTime().getTime() < result.min.getTime())
                result.min = event.getStartTime();
            if (event.getEndTime() != null && event.getEndTime().getTime() > result.max.getTime())
                result.max = event.getEndTime();
        }
        return result;
    }

    /**
     * Sets the flag first so onPostExecute does not scroll again, then moves both views to the
     * current date.
     */
    private void scrollToToday() {
        scrolledToToday = true;
        Date date = new Date();
        calendar.scrollToDate(date);
        scrollTo(date);
    }

    /**
     * Scrolls to one row before the found position so that the row above stays in view, for
     * example 5 scrolls to 4; positions 0 and 1 are used unchanged.
     */
    private void scrollTo(Date date) {
        if (rv != null) {
            int i = eventsAdapter.findDate(date);
            Log.i(TAG, "scrollToDate() " + scrolledToToday + " date - " + date + " position - " + i);
            rv.scrollToPosition(i > 1 ? i - 1 : i);
        }
    }

    /**
     * A bus sync message reloads only when it reports changes.
     */
    @Subscribe
    public void sync(MyTeamSyncEvent syncEvent) {
        Log.i(TAG, "@subscribe sync");
        if (syncEvent.changes()) {
            Log.i(TAG, "@subscribe sync detected");
            startUpdateTask();
        }
    }

    /**
     * Reloads on a filter change only when the host activity has marked the schedule dirty;
     * onPostExecute clears that flag after a successful load.
     */
    @Subscribe
    public void onDivisionChanged(MyTeamActivity.FilterChangedEvent event) {
        Log.i(TAG, "@subscribe onDivisionChanged");
        if (myTeamActivity != null && myTeamActivity.isScheduleDirty()) {
            startUpdateTask();
        }
    }


}
