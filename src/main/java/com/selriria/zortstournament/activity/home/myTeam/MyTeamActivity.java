/*
 * Shows one team-season for the user. It has a header with name, season, player or role,
 * eligibility and icon colour, a ViewPager2 of tab fragments built from the items list, and a
 * filter drawer whose spinners write their choice into the MyTeam filter fields. onCreate picks
 * the team from the intent and ZortsApp's cached team, and load() then rebuilds the tabs, header,
 * icons and menu from zortsApp.getMyTeam(). A finished SWAP sync runs load() again for another
 * team. Filter changes are saved through MyTeamHelper, mark the lists dirty and go out as
 * FilterChangedEvent on the EventBus, which this screen listens to only between onResume and
 * onPause.
 */
package com.selriria.zortstournament.activity.home.myTeam;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.activity.ZortsBaseActivity;
import com.selriria.zortstournament.activity.home.myTeam.clubHouse.ClubHouseFragment;
import com.selriria.zortstournament.activity.home.myTeam.roster.RosterFragment;
import com.selriria.zortstournament.activity.home.myTeam.schedule.ScheduleFragment;
import com.selriria.zortstournament.activity.misc.ReceiptActivity;
import com.selriria.zortstournament.adapter.MyTeamsArrayAdapter;
import com.selriria.zortstournament.dao.MyTeamHelper;
import com.selriria.zortstournament.dao.NotificationHelper;
import com.selriria.zortstournament.databinding.MyTeamBinding;
import com.selriria.zortstournament.databinding.TabViewBinding;
import com.selriria.zortstournament.domain.Division;
import com.selriria.zortstournament.domain.Domain;
import com.selriria.zortstournament.domain.MyTeam;
import com.selriria.zortstournament.domain.MyTeamDialogItem;
import com.selriria.zortstournament.domain.Roster;
import com.selriria.zortstournament.domain.Site;
import com.selriria.zortstournament.domain.Team;
import com.selriria.zortstournament.enums.EligibilityStatus;
import com.selriria.zortstournament.enums.EventFilter;
import com.selriria.zortstournament.enums.Gender;
import com.selriria.zortstournament.enums.InvitedStatus;
import com.selriria.zortstournament.enums.RoleFilter;
import com.selriria.zortstournament.enums.Sport;
import com.selriria.zortstournament.enums.SyncType;
import com.selriria.zortstournament.service.SyncUpService;
import com.selriria.zortstournament.utility.EventBus;
import com.selriria.zortstournament.utility.MyTeamSyncEvent;
import com.selriria.zortstournament.utility.SetNotificationCount;
import com.selriria.zortstournament.utility.Utilities;
import com.selriria.zortstournament.view.LabeledSpinner;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.android.material.tabs.TabLayoutMediator;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The team screen: a header for the current team, its tabs in a pager, and a filter drawer for the
 * schedule and roster lists. The team shown is the one ZortsApp holds; it is cached from the ID
 * and SEASON_ID extras when it is not already the current one.
 */
public class MyTeamActivity extends ZortsBaseActivity implements SetNotificationCount {

    private static final String TAG = MyTeamActivity.class.getCanonicalName();
    /**
     * Literal extra key, read as a fallback after getString(R.string.SEASON_ID) and written next
     * to it in the force-update result.
     */
    private static final String SEASON_ID = "SEASON_ID";
    private static final String FORCE_UPDATE = "FORCE_UPDATE";

    /**
     * Selected and de-selected tab icons, keyed by the tab's fragment class.
     */
    private static final Map<Class<?>, int[]> TAB_ICONS = new HashMap<>();

    static {
        // Index 0 is the icon for the selected tab and index 1 the icon for the others;
        // setTabIcons picks one by comparing each tab's position with the pager's current item.
        TAB_ICONS.put(ScheduleFragment.class, new int[]{R.drawable.tab_bar_icon_image_schedule, R.drawable.tab_bar_icon_image_schedule_de_selected});
        TAB_ICONS.put(RosterFragment.class, new int[]{R.drawable.tab_bar_icon_image_roster, R.drawable.tab_bar_icon_image_roster_de_selected});
        // Standings and Bracket share one icon pair, so a lookup by fragment class still finds
        // icons for both tabs.
        TAB_ICONS.put(StandingsFragment.class, new int[]{R.drawable.tab_bar_icon_image_standings_brackets, R.drawable.tab_bar_icon_image_standings_brackets_de_selected});
        TAB_ICONS.put(BracketFragment.class, new int[]{R.drawable.tab_bar_icon_image_standings_brackets, R.drawable.tab_bar_icon_image_standings_brackets_de_selected});
        TAB_ICONS.put(ClubHouseFragment.class, new int[]{R.drawable.tab_bar_icon_image_clubhouse, R.drawable.tab_bar_icon_image_clubhouse_de_selected});
        TAB_ICONS.put(NotificationsTeamFragment.class, new int[]{R.drawable.notifications, R.drawable.notifications_de_selected});
        TAB_ICONS.put(WebPagesFragment.class, new int[]{R.drawable.settings, R.drawable.settings_de_selected});
    }

    /**
     * The list the filter drawer was opened for; it decides which spinners are shown.
     */
    public enum ListType {
        CALENDAR, ROSTER
    }

    /**
     * Posted on the bus after any filter change. The lists reload on it.
     */
    public static class FilterChangedEvent {
    }

    /**
     * Writes one spinner's choice into the matching MyTeam field, where null stands for "All"; T
     * is the element type of that spinner's list.
     */
    private interface FilterSetter<T> {
        void set(T value);
    }

    private MyTeamBinding binding;
    private ZortsApp zortsApp;
    private MyTeam myTeam;
    /**
     * Together with seasonId, identifies the team-season shown; both feed the tab keys and the
     * force-update result, and load() resets both from the MyTeam.
     */
    private String myTeamId;
    private String seasonId;
    /**
     * One entry per tab, in tab order; the adapter, the tab mediator and setTabIcons all index
     * into it, so it is rebuilt before notifyDataSetChanged.
     */
    private final List<NavigationItem> items = new ArrayList<>();
    private TabsAdapter tabsAdapter;
    /**
     * Tab positions set by makeTabs; bracketIndex stays -1 when no division has brackets, and
     * setHeader then hides the bracket button.
     */
    private int rosterIndex = -1;
    private int bracketIndex = -1;
    /**
     * Kept so setNotificationCount can reach the notifications tab view without searching items.
     */
    private NavigationItem notificationsItem;
    private ListType listType = ListType.CALENDAR;
    /**
     * Reset to false on each load and set by the roster tab through setRosterShowFilter.
     */
    private boolean rosterShowFilter = false;
    /**
     * Shown while a swap sync runs, and dismissed when its end event arrives or in onDestroy.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MyTeamBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        zortsApp = (ZortsApp) getApplication();

        // Callers put the season under getString(R.string.SEASON_ID) or the literal "SEASON_ID";
        // one caller gives none, and then the current team's season is used.
        Intent intent = getIntent();
        myTeamId = intent.getStringExtra("ID");
        seasonId = intent.getStringExtra(getString(R.string.SEASON_ID));
        if (seasonId == null) {
            seasonId = intent.getStringExtra(SEASON_ID);
        }
        // Example: intent ID "t1" with no season while the current team is t1 in season s2;
        // seasonId becomes s2, the check below matches and no cache call is made.
        myTeam = zortsApp.getMyTeam();
        if (seasonId == null && myTeam != null && myTeam.getId().equals(myTeamId)) {
            seasonId = myTeam.getSeasonId();
        }
        // Any difference in team or season reloads ZortsApp's team through cacheMyTeam before the
        // screen uses it.
        if (myTeam == null || !myTeam.getId().equals(myTeamId) || !myTeam.getSeasonId().equals(seasonId)) {
            zortsApp.cacheMyTeam(this, myTeamId, seasonId);
            myTeam = zortsApp.getMyTeam();
        }
        // After caching, only the team ID is checked; if the cache could not produce that team,
        // the failure is logged and recorded and the screen closes before any views are wired.
        if (myTeam == null || !myTeam.getId().equals(myTeamId)) {
            Log.e(TAG, "no myTeam " + myTeamId + ", " + seasonId);
            Toast.makeText(this, "Connectivity issue", Toast.LENGTH_SHORT).show();
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
            finish();
            return;
        }
        // The CACHED extra defaults to false when the caller does not pass it.
        myTeam.setCached(intent.getBooleanExtra("CACHED", false));

        progressDialog = new ProgressDialog(this);
        tabsAdapter = new TabsAdapter();
        binding.pager.setAdapter(tabsAdapter);
        // Paging is by the tabs only: the calendar and the bracket use their own drag gestures.
        binding.pager.setUserInputEnabled(false);
        // The roster page is built with the first one, so its entries (and join requests) load at
        // once.
        binding.pager.setOffscreenPageLimit(1);
        binding.pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                setTabIcons();
            }
        });
        // Called for each tab, and again after the adapter's data changes because auto-refresh is
        // on; the custom view is kept on the item so setTabIcons and setNotificationCount can
        // update it later.
        new TabLayoutMediator(binding.tabs, binding.pager, true, (tab, position) -> {
            NavigationItem item = items.get(position);
            TabViewBinding tabView = TabViewBinding.inflate(getLayoutInflater());
            tabView.title.setText(item.title);
            tabView.banner.setVisibility(View.GONE);
            item.view = tabView.getRoot();
            tab.setCustomView(item.view);
        }).attach();

        // Locked closed so it cannot be swiped open; showFilter unlocks it and the listener below
        // locks it again on each close.
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        binding.drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        });
        binding.clearButton.setOnClickListener(v -> clearFilters());
        binding.seasonInfo.setOnClickListener(v -> new SeasonInfoDialogFragment().show(getSupportFragmentManager(), "SeasonInfoDialogFragment"));
        binding.requests.setOnClickListener(v -> startActivity(new Intent(this, RequestsActivity.class)));
        // Reachable only when bracketIndex >= 0, because setHeader hides the button otherwise.
        binding.bracketButton.setOnClickListener(v -> binding.pager.setCurrentItem(bracketIndex));
        binding.myTeamsButton.setOnClickListener(v -> myTeams());
        // A due payment alone shows the icon, but a tap opens the receipt only when a paid record
        // exists.
        binding.myTeamPaymentIcon.setOnClickListener(v -> {
            if (myTeam.getPlayerPaid() != null) {
                startActivity(new Intent(this, ReceiptActivity.class));
            }
        });

        // load() must run before the PAGE jump, since rosterIndex is set in makeTabs.
        load();
        // Skipped on recreation, so a restored screen keeps its saved page instead of jumping to
        // the roster.
        if (savedInstanceState == null && "ROSTER".equals(intent.getStringExtra("PAGE"))) {
            binding.pager.setCurrentItem(rosterIndex, false);
        }
    }

    /**
     * Shows the team ZortsApp now holds: header, tabs and menu. Tabs are keyed by team, so the
     * pages of a previous team are dropped.
     */
    private void load() {
        // Reads ZortsApp rather than the field, because after a swap the new team is there.
        myTeam = zortsApp.getMyTeam();
        myTeamId = myTeam.getId();
        seasonId = myTeam.getSeasonId();
        rosterShowFilter = false;
        // The tabs are rebuilt before setHeader, which reads bracketIndex to show or hide the
        // bracket button.
        makeTabs();
        tabsAdapter.notifyDataSetChanged();
        setHeader();
        setTabIcons();
        setNotificationCount();
        invalidateOptionsMenu();
    }

    private void makeTabs() {
        items.clear();
        // Schedule is always position 0, which a swap returns to, and Roster is always position 1.
        items.add(new NavigationItem("Schedule", ScheduleFragment.class, true, true, false));
        rosterIndex = items.size();
        items.add(new NavigationItem("Roster", RosterFragment.class, true, true, false));
        items.add(new NavigationItem("Standings", StandingsFragment.class, false, false, false));
        bracketIndex = -1;
        // The Bracket tab exists only when the team has divisions with brackets, which shifts the
        // positions of all later tabs.
        if (!myTeam.getDivisionsWithBrackets(this).isEmpty()) {
            bracketIndex = items.size();
            items.add(new NavigationItem("Bracket", BracketFragment.class, false, false, false));
        }
        items.add(new NavigationItem("Club House", ClubHouseFragment.class, false, false, false));
        // The notifications page gets the team ID as its argument; createFragment attaches this
        // bundle.
        notificationsItem = new NavigationItem("Notifications", NotificationsTeamFragment.class, false, false, false);
        notificationsItem.bundle = new Bundle();
        notificationsItem.bundle.putString("ID", myTeam.getId());
        items.add(notificationsItem);
        if (hasCustomTabs()) {
            items.add(new NavigationItem("More", WebPagesFragment.class, false, false, false));
        }
    }

    /**
     * True only for a non-blank value that parses as a JSON array with at least one element; "[]",
     * a JSON object or malformed text all give false.
     */
    private boolean hasCustomTabs() {
        if (Utilities.blank(myTeam.getCustomTabs())) {
            return false;
        }
        try {
            return new JSONArray(myTeam.getCustomTabs()).length() > 0;
        } catch (JSONException e) {
            return false;
        }
    }

    private void setHeader() {
        binding.headerTeamName.setText(myTeam.getName());
        binding.headerSeason.setText(myTeam.getSeasonName());
        // Shows the player's name, falling back to the role name when the player is blank.
        binding.headerPlayerName.setText(Utilities.blank(myTeam.getPlayer()) ? myTeam.getRoleName() : myTeam.getPlayer());
        EligibilityStatus status = myTeam.getEligibilityStatus();
        if (status == null || status == EligibilityStatus.NONE) {
            binding.eligibleStatus.setVisibility(View.GONE);
        } else {
            binding.eligibleStatus.setText(status.toString());
            // If the colour map has no entry for this status, the text keeps its current colour.
            Integer color = EligibilityStatus.colorMap(this).get(status);
            if (color != null) {
                binding.eligibleStatus.setTextColor(color);
            }
            binding.eligibleStatus.setVisibility(View.VISIBLE);
        }
        binding.myTeamPaymentIcon.setVisibility(myTeam.isPaymentDue() || myTeam.getPlayerPaid() != null ? View.VISIBLE : View.GONE);
        binding.bracketButton.setVisibility(bracketIndex >= 0 ? View.VISIBLE : View.GONE);
        // Shown only when there are at least two teams or roles to switch between.
        binding.myTeamsButton.setVisibility(myTeam.getMyTeamDialogItems() != null && myTeam.getMyTeamDialogItems().size() > 1 ? View.VISIBLE : View.GONE);
        setRequests();
        loadIcon();
    }

    /**
     * The requests button shows for roster editors while the loaded roster holds join requests.
     */
    private void setRequests() {
        // Example: for an editor whose roster holds 5 entries, 2 of them REQUESTED, the button
        // reads "Requests (2)"; for a non-editor the count stays 0 and the button is hidden.
        int count = 0;
        if (myTeam.canEditRoster() && myTeam.getRosterList() != null) {
            for (Roster roster : myTeam.getRosterList()) {
                if (InvitedStatus.REQUESTED.equals(roster.getInvitedStatus())) {
                    count++;
                }
            }
        }
        binding.requests.setText(String.format("Requests (%d)", count));
        binding.requests.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The header takes its colour from the icon, and the team keeps it for the screens that read
     * getAverageColor. Until an icon loads the colour is the dark default.
     */
    private void loadIcon() {
        if (myTeam.getAverageColor() == null) {
            myTeam.setAverageColor(Utilities.getAverageColorRGBDark(null));
        }
        // Captured so a late image callback saves its colour on the team the load began for, even
        // if myTeam has changed since.
        final MyTeam team = myTeam;
        // Clears the previous icon so it is not shown while the new one loads.
        binding.headerIcon.setImageDrawable(null);
        binding.headerIconBackground.setBackgroundColor(Color.parseColor(team.getAverageColor()));
        binding.appBarHeader.setBackgroundColor(Color.parseColor(team.getAverageColor()));
        Glide.with(this)
                .asBitmap()
                .load(Utilities.blank(team.getImageUri()) ? team.getIconUrl() : team.getImageUri())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap loadedImage, Transition<? super Bitmap> transition) {
                        binding.headerIcon.setImageBitmap(loadedImage);
                        // The colour is recomputed from the loaded bitmap, replacing the default
                        // set above.
                        String averageColor = Utilities.getAverageColorRGBDark(loadedImage);
                        team.setAverageColor(averageColor);
                        binding.headerIconBackground.setBackgroundColor(Color.parseColor(averageColor));
                        binding.appBarHeader.setBackgroundColor(Color.parseColor(averageColor));
                    }
                });
    }

    private void setTabIcons() {
        for (int i = 0; i < items.size(); i++) {
            NavigationItem item = items.get(i);
            int[] icons = TAB_ICONS.get(item.fragmentClass);
            // Items whose tab view the mediator has not made yet are skipped.
            if (item.view != null && icons != null) {
                // Example: with the pager on position 1, the Roster tab gets icons[0] and every
                // other tab gets icons[1].
                TabViewBinding.bind(item.view).icon.setImageResource(icons[i == binding.pager.getCurrentItem() ? 0 : 1]);
            }
        }
    }

    @Override
    public void setNotificationCount() {
        // Returns early when the notifications tab view does not exist yet; it is also the
        // SetNotificationCount callback.
        if (myTeam == null || notificationsItem == null || notificationsItem.view == null) {
            return;
        }
        int count = new NotificationHelper(this).countUnRead(myTeam.getId());
        TabViewBinding tabView = TabViewBinding.bind(notificationsItem.view);
        tabView.banner.setText(String.valueOf(count));
        // With zero unread the banner is hidden rather than showing "0".
        tabView.banner.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Lists the user's other teams and roles; picking one syncs it as a SWAP, and the screen
     * reloads when that sync ends.
     */
    private void myTeams() {
        final List<MyTeamDialogItem> dialogItems = myTeam.getMyTeamDialogItems();
        if (dialogItems == null || dialogItems.isEmpty()) {
            return;
        }
        MyTeamsArrayAdapter adapter = new MyTeamsArrayAdapter(this, R.layout.my_teams_spinner_item,
                dialogItems.toArray(new MyTeamDialogItem[0]), myTeam.getIconUrl());
        new AlertDialog.Builder(this)
                .setTitle("My Teams")
                .setAdapter(adapter, (dialog, which) -> swap(dialogItems.get(which)))
                .setNegativeButton("Cancel", null)
                .show();
    }

    private void swap(MyTeamDialogItem item) {
        // Does nothing for a blank ID or for the team-season already shown; the same team in
        // another season still swaps.
        if (Utilities.blank(item.getId()) || (item.getId().equals(myTeamId) && seasonId.equals(item.getSeasonId()))) {
            return;
        }
        progressDialog.setTitle(getString(R.string.my_team_loading_title));
        progressDialog.setMessage(getString(R.string.my_team_loading_msg));
        progressDialog.show();
        // The result arrives later as a MyTeamSyncEvent of type SWAP, handled in sync().
        zortsApp.sync(item.getId(), item.getSeasonId(), false, true, false, SyncType.SWAP);
    }

    @Subscribe
    public void sync(MyTeamSyncEvent event) {
        // Start events are ignored; only finished syncs are acted on.
        if (event.start) {
            return;
        }
        if (SyncType.SWAP.equals(event.type)) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            MyTeam swapped = zortsApp.getMyTeam();
            // The swap counts as done only if it did not fail and ZortsApp now holds the requested
            // team; otherwise the current screen stays as it was.
            if (event.failed || swapped == null || !swapped.getId().equals(event.id)) {
                Toast.makeText(this, "Connectivity issue", Toast.LENGTH_SHORT).show();
                return;
            }
            Log.i(TAG, "swapped to " + event.id + ", " + event.seasonId);
            // The intent follows the team shown, so a recreated screen opens the same one.
            getIntent().putExtra("ID", event.id);
            getIntent().putExtra(getString(R.string.SEASON_ID), event.seasonId);
            // PAGE is removed so a later onCreate from this intent does not open on the roster
            // tab.
            getIntent().removeExtra("PAGE");
            // The drawer closes because its spinners were built from the previous team's choices.
            binding.drawerLayout.closeDrawer(binding.filters);
            load();
            // Returns to the Schedule tab, which every team has at position 0.
            binding.pager.setCurrentItem(0, false);
        } else if (!event.failed && event.id.equals(myTeamId) && zortsApp.getMyTeam() != null) {
            // A finished sync of this team replaced the cached MyTeam object.
            myTeam = zortsApp.getMyTeam();
            // The header is redrawn only when the event reports changes.
            if (event.changes()) {
                setHeader();
            }
        }
    }

    /**
     * A new logo reaches the team's icon URL only through a sync, which then refreshes the header.
     */
    @Subscribe
    public void teamIconChanged(SyncUpService.TeamIconChanged event) {
        zortsApp.sync(myTeamId, seasonId);
    }

    /**
     * Called by the list tabs; the spinners are rebuilt before the drawer unlocks, so it opens
     * with the current team's choices.
     */
    public void showFilter(ListType type) {
        listType = type;
        makeFilters();
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        binding.drawerLayout.openDrawer(binding.filters);
    }

    /**
     * Builds the spinners for the current list type from the team's choices, each with "All"
     * first and the team's current filter selected. A spinner with nothing to choose stays hidden.
     */
    private void makeFilters() {
        boolean calendar = listType == ListType.CALENDAR;
        List<?> divisions = myTeam.getDivisions(this);
        setSpinner(binding.divSpinner, divisions, myTeam.getDivision(), divisions.size() > 1, (Division value) -> myTeam.setDivision(value));
        List<?> genders = myTeam.getGenders();
        setSpinner(binding.genderSpinner, genders, myTeam.getGender(), genders.size() > 1, (Gender value) -> myTeam.setGender(value));
        List<?> sports = myTeam.getSports();
        setSpinner(binding.sportSpinner, sports, myTeam.getSport(), sports.size() > 1, (Sport value) -> myTeam.setSport(value));
        List<?> teams = myTeam.getTeams();
        // The team spinner also depends on the role allowing it, not just on having more than one
        // team.
        setSpinner(binding.teamSpinner, teams, myTeam.getTeam(), myTeam.getRole().isTeamSpinnerShown() && teams.size() > 1, (Team value) -> myTeam.setTeam(value));
        // Sites are offered only for the calendar; the empty list for the roster keeps that
        // spinner hidden.
        List<?> sites = calendar ? myTeam.getSites(this) : new ArrayList<>();
        setSpinner(binding.siteSpinner, sites, myTeam.getSite(), sites.size() > 1, (Site value) -> myTeam.setSite(value));
        List<?> eventFilters = myTeam.isLeague() ? EventFilter.league() : EventFilter.nonLeague();
        // The event type spinner shows for every calendar filter, however many options it has.
        setSpinner(binding.eventTypeSpinner, eventFilters, myTeam.getEventFilter(), calendar, (EventFilter value) -> myTeam.setEventFilter(value));
        List<?> roleFilters = myTeam.canEditRoster() ? RoleFilter.list() : RoleFilter.players();
        // Role filters appear only for the roster; editors get the full list and others only the
        // player filters.
        setSpinner(binding.roleSpinner, roleFilters, myTeam.getRoleFilter(), !calendar, (RoleFilter value) -> myTeam.setRoleFilter(value));
        // The status spinner is for roster editors on the roster list only.
        setSpinner(binding.statusSpinner, InvitedStatus.filterList(), myTeam.getStatusFilter(), !calendar && myTeam.canEditRoster(), (InvitedStatus value) -> myTeam.setStatusFilter(value));
    }

    /**
     * The spinner reports its selection again after each layout, so only a position that differs
     * from the last one counts as a change. Position -1 is "All", which clears the filter.
     */
    @SuppressWarnings("unchecked")
    private <T> void setSpinner(LabeledSpinner spinner, List<?> values, Object current, boolean show, FilterSetter<T> setter) {
        spinner.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!show) {
            return;
        }
        // The listener is removed while items and selection are set, so the setup itself cannot be
        // taken as a user change.
        spinner.setOnItemChosenListener(null);
        spinner.setItemsArray(values, "All");
        // Held in an array so the listener can update it. Example: values [A, B] with current B
        // gives 1; choosing A (0) calls the setter with A and saves; choosing "All" (-1) calls it
        // with null.
        final int[] selected = {indexOf(values, current)};
        spinner.setSelection(selected[0]);
        spinner.setOnItemChosenListener(new LabeledSpinner.OnItemChosenListener() {
            @Override
            public void onItemChosen(View labeledSpinner, AdapterView<?> parent, View view, int position, long id) {
                if (position == selected[0]) {
                    return;
                }
                selected[0] = position;
                // Any position outside the list maps to null; the unchecked cast relies on values
                // holding only T.
                setter.set(position >= 0 && position < values.size() ? (T) values.get(position) : null);
                filterChanged();
            }

            @Override
            public void onNothingChosen(View labeledSpinner, AdapterView<?> parent) {
            }
        });
    }

    /**
     * Domain values match by getId, so a different instance with the same ID is still found; other
     * values match with equals. A null or missing value gives -1, which is "All".
     */
    private static int indexOf(List<?> values, Object current) {
        if (current == null) {
            return -1;
        }
        for (int i = 0; i < values.size(); i++) {
            Object value = values.get(i);
            if (current instanceof Domain && value instanceof Domain) {
                if (((Domain) current).getId().equals(((Domain) value).getId())) {
                    return i;
                }
            } else if (current.equals(value)) {
                return i;
            }
        }
        return -1;
    }

    private void clearFilters() {
        // All eight filter fields are nulled, the spinners are rebuilt showing "All", and the
        // change is saved and announced once.
        myTeam.setDivision(null);
        myTeam.setGender(null);
        myTeam.setSport(null);
        myTeam.setTeam(null);
        myTeam.setSite(null);
        myTeam.setEventFilter(null);
        myTeam.setRoleFilter(null);
        myTeam.setStatusFilter(null);
        makeFilters();
        filterChanged();
    }

    /**
     * Saves the filters with the team, marks both lists dirty and tells the lists to reload.
     */
    private void filterChanged() {
        // Saves the whole MyTeam under its team and season IDs, not just the filter fields.
        new MyTeamHelper(this, myTeam.getId(), myTeam.getSeasonId()).update(myTeam);
        // The schedule flag goes on ZortsApp's current team, while the roster flag goes on this
        // screen's myTeam.
        setScheduleDirty(true);
        myTeam.setRosterDirty(true);
        EventBus.getInstance().post(new FilterChangedEvent());
    }

    public boolean isScheduleDirty() {
        // Reads ZortsApp's team so the flag follows a swap or a sync that replaced the object;
        // false when there is no team.
        MyTeam team = zortsApp.getMyTeam();
        return team != null && team.isScheduleDirty();
    }

    public void setScheduleDirty(boolean scheduleDirty) {
        MyTeam team = zortsApp.getMyTeam();
        if (team != null) {
            team.setScheduleDirty(scheduleDirty);
        }
    }

    public boolean isRosterShowFilter() {
        return rosterShowFilter;
    }

    /**
     * The roster tab calls this once its entries have loaded, which is also when the join
     * requests are known.
     */
    public void setRosterShowFilter(boolean rosterShowFilter) {
        this.rosterShowFilter = rosterShowFilter;
        setRequests();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Settings needs club edit rights and Preferences needs a manager role; force update is
        // always offered. load() calls invalidateOptionsMenu so a swap rebuilds this.
        if (myTeam != null) {
            if (myTeam.canEditClub()) {
                getMenuInflater().inflate(R.menu.settings, menu);
            }
            if (myTeam.getRole().isManager()) {
                getMenuInflater().inflate(R.menu.preferences, menu);
            }
        }
        getMenuInflater().inflate(R.menu.force_update, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up closes the screen instead of navigating to a parent.
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        } else if (id == R.id.action_preferences) {
            startActivity(new Intent(this, PreferencesActivity.class));
            return true;
        } else if (id == R.id.action_force_update) {
            forceUpdate();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * After a confirm, the screen closes with FORCE_UPDATE; the caller deletes the team's data
     * and downloads it again.
     */
    private void forceUpdate() {
        new AlertDialog.Builder(this)
                .setIcon(R.drawable.ic_warning_black_24dp)
                .setTitle(R.string.force_update)
                .setMessage(R.string.force_update_message)
                .setPositiveButton("OK", (dialog, which) -> {
                    Intent data = new Intent();
                    data.putExtra(FORCE_UPDATE, true);
                    data.putExtra("ID", myTeamId);
                    // The season is written under both keys that onCreate reads.
                    data.putExtra(SEASON_ID, seasonId);
                    data.putExtra(getString(R.string.SEASON_ID), seasonId);
                    setResult(RESULT_OK, data);
                    finish();
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * The club house starts its post screen from this activity, so its result is handed on here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes only reach the base class; this code is passed on to every
        // ClubHouseFragment among the activity's fragments.
        if (requestCode == ClubHouseFragment.POST_ACTIVITY_CODE) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof ClubHouseFragment) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open filter drawer before it can leave the screen.
        if (binding.drawerLayout.isDrawerOpen(binding.filters)) {
            binding.drawerLayout.closeDrawer(binding.filters);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        zortsApp.setMyTeamActivityActive(true);
        // While registered, sync and icon events reach this screen only between onResume and
        // onPause.
        EventBus.getInstance().register(this);
        MyTeam current = zortsApp.getMyTeam();
        // A sync that finished while paused is picked up here by taking ZortsApp's object again,
        // but only if it is still the same team.
        if (current != null && current.getId().equals(myTeamId)) {
            myTeam = current;
            setHeader();
        }
        setNotificationCount();
    }

    @Override
    public void onPause() {
        zortsApp.setMyTeamActivityActive(false);
        EventBus.getInstance().unregister(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Dismissed here so the dialog's window does not outlive the activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Pages are keyed by team, season and title, so a swapped team gets new fragments.
     */
    private class TabsAdapter extends FragmentStateAdapter {

        TabsAdapter() {
            super(MyTeamActivity.this);
        }

        @Override
        public Fragment createFragment(int position) {
            NavigationItem item = items.get(position);
            // Each page is made through the FragmentFactory by class name; item.fragment keeps the
            // newest instance.
            item.fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), item.fragmentClass.getName());
            if (item.bundle != null) {
                item.fragment.setArguments(item.bundle);
            }
            return item.fragment;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            // Example: team "t1", season "s1" and title "Roster" give the hash of "t1_s1_Roster",
            // so another team or season gives new IDs for every page.
            return key(items.get(position));
        }

        @Override
        public boolean containsItem(long itemId) {
            // Must agree with getItemId over the current items; an ID not found here tells
            // FragmentStateAdapter to drop that page's fragment and its saved state.
            for (NavigationItem item : items) {
                if (key(item) == itemId) {
                    return true;
                }
            }
            return false;
        }

        private long key(NavigationItem item) {
            return (myTeamId + "_" + seasonId + "_" + item.title).hashCode();
        }
    }
}
