/*
 * Creates or edits a team schedule event by loading it into form widgets and writing the form back
 * on save. onCreate either loads the stored event named by the "_ID" extra or builds a new one on
 * the day from the "DATE" extra, then fills the start, TBA, description and cancel controls, and
 * through extraOnCreate the place, end and repeat controls. Saving first asks in a dialog whether
 * to notify, then make copies the controls into the event. A one-off event is then stored locally
 * and the sync service is started; a repeating one is posted to the server on a background task
 * that replaces the local children. Protected hooks let a subclass change the layout, the event
 * class and the extra create and make steps.
 */
package com.selriria.zortstournament.activity.home.myTeam.schedule;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.DialogFragment;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.activity.misc.EditDeleteActivity;
import com.selriria.zortstournament.adapter.PlacesAutoCompleteAdapter;
import com.selriria.zortstournament.dao.EventHelper;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.domain.Domain;
import com.selriria.zortstournament.domain.Season;
import com.selriria.zortstournament.domain.Site;
import com.selriria.zortstournament.domain.event.Event;
import com.selriria.zortstournament.domain.event.game.Game;
import com.selriria.zortstournament.enums.event.EventDates;
import com.selriria.zortstournament.enums.event.EventFrequency;
import com.selriria.zortstournament.enums.event.EventStatus;
import com.selriria.zortstournament.enums.event.EventType;
import com.selriria.zortstournament.fragment.dialog.AddSiteDialog;
import com.selriria.zortstournament.fragment.dialog.EventNotifyDialogFragment;
import com.selriria.zortstournament.service.SyncUpService;
import com.selriria.zortstournament.utility.ApiError;
import com.selriria.zortstournament.utility.HttpPostTask;
import com.selriria.zortstournament.utility.HttpTaskResultEvent;
import com.selriria.zortstournament.utility.Utilities;
import com.selriria.zortstournament.widget.DateSelector;
import com.selriria.zortstournament.widget.TimeSelector;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

public class EventEditActivity extends EditDeleteActivity implements TimeSelector.TimeChangeListener, EventNotifyDialogFragment.NotifyDialogListener, DateSelector.DateChangeListener {
    /**
     * Class.toString prefixes the name with "class ", so log lines carry that full string as their
     * tag.
     */
    private static final String TAG = EventEditActivity.class.toString();
    /**
     * The event being edited, shared by every handler: onCreate reads it into the widgets, make
     * writes the widgets back, and the save paths store or post it.
     */
    protected Event event;
    /**
     * Day the screen opened on, taken from the "DATE" extra or now; newEvent builds the start time
     * from it and onDateChanged replaces it with the picked start date.
     */
    protected Date date = new Date();
    /**
     * Parallel to names: the checkbox at index i stands for the code at index i, Sunday first, so
     * ticking Monday and Wednesday gives byDay "MO,WE".
     */
    protected int[] ids = {R.id.sun, R.id.mon, R.id.tues, R.id.wed, R.id.thur, R.id.fri, R.id.sat};
    protected String[] names = {"SU", "MO", "TU", "WE", "TH", "FR", "SA"};
    protected String[] dates = new String[]{"All", "Future", "Past"};
    protected List<Site> sites;
    /**
     * Stays null when the season's zone matches the device default; otherwise it holds the season
     * zone and is handed to both time selectors.
     */
    protected TimeZone timeZone = null;
    private AutoCompleteTextView autoCompView;
    /**
     * Google-style place id sent with the location; kept in step with the place text by the
     * watcher and click listener set up in extraOnCreate.
     */
    private String placeId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentLayout());
        myTeam = ((ZortsApp) getApplication()).getMyTeam();
        Season season = myTeam.getSeason();
        Log.i(TAG, season.getTimeZone() + " == " + TimeZone.getDefault().getID());
        // Only a season zone whose ID differs from the device's changes the label, showing the
        // short name for the current moment, standard or daylight, such as "Time(EST):".
        if (!season.getTimeZone().equals(TimeZone.getDefault().getID())) {
            timeZone = TimeZone.getTimeZone(season.getTimeZone());
            TextView textView = findViewById(R.id.timeLabel);
            textView.setText(String.format("Time(%s):", timeZone.getDisplayName(timeZone.inDaylightTime(new Date()), TimeZone.SHORT)));
        }

        date.setTime(getIntent().getLongExtra("DATE", new Date().getTime()));
        // The default of -1 means a new event; any id of 0 or more, including 0, loads a stored
        // row.
        int eventID = getIntent().getIntExtra("_ID", -1);
        if (eventID >= 0) {
            event = new EventHelper(this).find(eventID);
        } else {
            newEvent();
        }


        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The title reads event, so event must already be set by find or newEvent at this
            // point.
            actionBar.setTitle(event.getType().toString());
            actionBar.setDisplayShowTitleEnabled(true);
        }

        // Runs before the widgets are filled; the base version preselects the team pickers from
        // the event's gender, division, sport, club and team.
        customizeCreate();

        DateSelector dateSelector = findViewById(R.id.startDate);
        dateSelector.setDate(event.getStartTime());
        dateSelector.setDateChangeListener(this);


        TimeSelector timeSelector = findViewById(R.id.startTime);
        CheckBox checkBox = findViewById(R.id.tba_checkbox);
        // A TBA event only hides the picker; the stored time is still set below, so unticking TBA
        // shows it again.
        if (event.isTimeTba()) {
            timeSelector.setVisibility(View.GONE);
            checkBox.setChecked(true);
        }
        timeSelector.setTime(event.getStartTime());
        // A null zone here leaves the selector on its own default.
        timeSelector.setTimeZone(timeZone);
        timeSelector.setTimeChangeListener(this);

        EditText descriptionText = findViewById(R.id.description);
        descriptionText.setText(event.getDescription());

        {
            View cancelLayout = findViewById(R.id.cancelLayout);
            // The cancel option is offered only for events that already carry an id; a new event
            // has none and so cannot be marked cancelled.
            if (!Utilities.blank(event.getId())) {
                cancelLayout.setVisibility(View.VISIBLE);
            } else {
                cancelLayout.setVisibility(View.GONE);
            }
        }
        CheckBox cancel = findViewById(R.id.cancel);
        cancel.setChecked(event.getStatus().equals(EventStatus.CANCELLED));

        // Runs after the shared fields so an override can rely on them being filled.
        extraOnCreate();

        ScrollView scrollView =
                findViewById(R.id.scrollView);
        scrollView.setFocusableInTouchMode(true);
        // Lets the scroll view take focus ahead of its child fields.
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
    }

    /**
     * Hides the start time picker while the clicked checkbox is ticked; the picker keeps its value
     * and make still reads it.
     */
    public void onCheckBoxClicked(View view) {
        boolean checked = ((CheckBox) (view)).isChecked();
        View timeSelector = findViewById(R.id.startTime);
        timeSelector.setVisibility(checked ? View.GONE : View.VISIBLE);
    }

    protected int getContentLayout() {
        return R.layout.event_edit;
    }

    /**
     * Fills the place, end time and repeat controls; a subclass with a different layout can
     * replace this step.
     */
    protected void extraOnCreate() {
        autoCompView = findViewById(R.id.place);
        autoCompView.setText(event.getLocation());
        placeId = event.getPlaceId();
        autoCompView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A picked suggestion sets the text before its click is delivered. Typed text keeps
                // the stored place id only while it matches the stored location.
                placeId = s.toString().equals(event.getLocation()) ? event.getPlaceId() : null;
            }
        });
        autoCompView.setAdapter(new PlacesAutoCompleteAdapter(this, R.layout.list_item));
        autoCompView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                PlacesAutoCompleteAdapter placesAutoCompleteAdapter = (PlacesAutoCompleteAdapter)autoCompView.getAdapter();
                // Guards getItem against a position outside the adapter's current suggestion list.
                if (position >= 0 && position < autoCompView.getAdapter().getCount()) {
                    placeId = placesAutoCompleteAdapter.getItem(position).id;
                }
                Log.i(TAG, "placeId 1: " + placeId);
            }
        });

        TimeSelector endTimeSelector = findViewById(R.id.endTime);
        endTimeSelector.setTime(event.getEndTime());
        endTimeSelector.setTimeZone(timeZone);


        Spinner spinner = findViewById(R.id.repeatSpinner);
        ArrayAdapter<EventFrequency> adapter = new ArrayAdapter<EventFrequency>(this, R.layout.single_line_spinner_sel, EventFrequency.values());
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spinner.setAdapter(adapter);
        // Selecting by ordinal works because the adapter lists EventFrequency.values() in
        // declaration order; each later selection updates the event and the visible repeat
        // sections.
        spinner.setSelection(event.getFrequency().ordinal());
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                event.setFrequency(EventFrequency.values()[pos]);
                showRepeatOptions();
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // A null byDay leaves every day unticked; contains matches the two-letter code anywhere in
        // the stored comma list.
        for (int indx = 0; indx < ids.length; indx++) {
            CheckBox checkbox = findViewById(ids[indx]);
            checkbox.setChecked(event.getByDay() != null && event.getByDay().contains(names[indx]));
        }

        RadioButton radioButton = findViewById(R.id.month_dom);
        radioButton.setChecked(event.isDayOfMonth());
        radioButton = findViewById(R.id.month_dow);
        radioButton.setChecked(!event.isDayOfMonth());

        DateSelector endDateSelector = findViewById(R.id.endDate);
        endDateSelector.setDate(event.getEndTime());

        {
            View groupView = findViewById(R.id.frequency);
            // The repeat controls show only for an event with no parent id, so a single occurrence
            // of a series cannot change the series pattern.
            if (Utilities.blank(event.getParentId())) {
                groupView.setVisibility(View.VISIBLE);
            } else {
                groupView.setVisibility(View.GONE);
            }
        }

        // The scope spinner gets an adapter only when editing a stored event. For a new repeating
        // event it has none, getSelectedItem returns null, and SaveGroupTask falls back to ALL.
        int eventID = getIntent().getIntExtra("_ID", -1);
        if (eventID >= 0) {
            Spinner datesSpinner = findViewById(R.id.datesSpinner);
            ArrayAdapter<EventDates> datesadapter = new ArrayAdapter<EventDates>(this, R.layout.single_line_spinner_sel, EventDates.values());
            datesadapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
            datesSpinner.setAdapter(datesadapter);
            View groupView = findViewById(R.id.dates);
            // The scope choice is hidden for a one-off event because save stores those locally and
            // never reads the spinner.
            if (event.getFrequency().equals(EventFrequency.ONCE)) {
                groupView.setVisibility(View.GONE);
            } else {
                groupView.setVisibility(View.VISIBLE);
            }
            datesSpinner.requestFocus();
        }
    }

    protected void customizeCreate() {
        prepareSelectTeams(event.getGender(), event.getDivisionId(), event.getSport(),
                event.getClubId(), event.getTeamId());
    }

    /**
     * WEEKLY shows the day boxes, MONTHLY the day-of-month choice, and every frequency except ONCE
     * shows the end date.
     */
    private void showRepeatOptions() {
        findViewById(R.id.days).setVisibility(event.getFrequency().equals(EventFrequency.WEEKLY) ? View.VISIBLE : View.GONE);
        findViewById(R.id.month).setVisibility(event.getFrequency().equals(EventFrequency.MONTHLY) ? View.VISIBLE : View.GONE);
        findViewById(R.id.until).setVisibility(event.getFrequency().equals(EventFrequency.ONCE) ? View.GONE : View.VISIBLE);
    }

    /**
     * Requires a "TYPE" extra that names an EventType constant, since valueOf throws otherwise. A
     * date of 14:30 on some day becomes 08:00 that day; make later zeroes seconds and
     * milliseconds.
     */
    private void newEvent() {
        event = createEvent();
        event.setType(EventType.valueOf(getIntent().getStringExtra("TYPE")));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        calendar.set(Calendar.MINUTE, 0);
        event.setStartTime(calendar.getTime());

        event.setTeamId(myTeam.getTeamId());
        event.setClubId(myTeam.clubId());
        event.setLeagueId(myTeam.leagueId());
    }

    /**
     * Factory for a new event; siteSpinner casts event to Game, so any subclass that calls it must
     * return a Game here.
     */
    protected Event createEvent() {
        return new Event();
    }

    /**
     * After the start moves, the end picker is reloaded from the event, so it shows whatever end
     * time the event reports for the new start. The null check covers layouts without an end
     * picker.
     */
    @Override
    public void onTimeChanged(Date date, int id) {
        event.setStartTime(date);
        TimeSelector endTimeSelector = findViewById(R.id.endTime);
        if (endTimeSelector != null) {
            endTimeSelector.setTime(event.getEndTime());
        }
    }

    /**
     * Only opens the notify dialog; the event is written when one of the dialog callbacks below
     * calls save(boolean).
     */
    @Override
    protected void save() {
        EventNotifyDialogFragment dialog = new EventNotifyDialogFragment();
        dialog.show(getSupportFragmentManager(), "EventNotifyDialogFragment");
    }

    @Override
    public void onNotifyClick(DialogFragment dialog) {
        save(true);
    }

    @Override
    public void onNoNotifyClick(DialogFragment dialog) {
        save(false);
    }

    /**
     * make must run first so frequency and status come from the form. ONCE events are saved
     * locally, while any repeating one is sent to the server with the chosen date scope.
     */
    private void save(boolean notify) {
        make(notify);
        if (event.getFrequency().equals(EventFrequency.ONCE)) {
            saveEvent();
        } else {
            Spinner spinner = findViewById(R.id.datesSpinner);
            EventDates selected = (EventDates) spinner.getSelectedItem();
            SaveGroupTask saveGroupTask = new SaveGroupTask(selected);
            saveGroupTask.execute();
        }
    }

    private void saveEvent() {
        // The dirty flag marks the row for the sync service started below; saved() decides between
        // an insert and an update.
        event.setDirty(true);
        EventHelper eventHelper = new EventHelper(this);
        if (!event.saved()) {
            eventHelper.save(event);
        } else {
            eventHelper.update(event);
        }
        Intent intent = new Intent(this, SyncUpService.class);
        startService(intent);
        Intent returnIntent = new Intent();
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    private void make(boolean notify) {
        // Without an organization the team's own season id is used, otherwise the id of the season
        // object.
        if (myTeam.getOrganization() == null) {
            event.setSeasonId(myTeam.getSeasonId());
        } else {
            Season season = myTeam.getSeason();
            event.setSeasonId(season.getId());
        }

        // The day comes from the date picker and the hour and minute from the time picker, with
        // seconds and milliseconds zeroed, so a picked day with 18:45 becomes that day at
        // 18:45:00.000.
        Calendar startDateCalendar = Calendar.getInstance();
        DateSelector dateSelector = findViewById(R.id.startDate);
        startDateCalendar.setTime(dateSelector.getDate());
        Calendar startTimeCalendar = Calendar.getInstance();
        CheckBox checkBox = findViewById(R.id.tba_checkbox);
        // A layout without the TBA box leaves the event's TBA flag as it was.
        if (checkBox != null) {
            event.setTimeTba(checkBox.isChecked());
        }
        TimeSelector timeSelector = findViewById(R.id.startTime);
        startTimeCalendar.setTime(timeSelector.getTime());
        startDateCalendar.set(Calendar.HOUR_OF_DAY, startTimeCalendar.get(Calendar.HOUR_OF_DAY));
        startDateCalendar.set(Calendar.MINUTE, startTimeCalendar.get(Calendar.MINUTE));
        startDateCalendar.set(Calendar.SECOND, 0);
        startDateCalendar.set(Calendar.MILLISECOND, 0);

        event.setStartTime(startDateCalendar.getTime());

        TextView description = findViewById(R.id.description);
        event.setDescription(description.getText().toString());

        // A REMOVED status set by delete is kept; otherwise the box decides, so unticking cancel
        // restores NONE.
        if (!event.getStatus().equals(EventStatus.REMOVED)) {
            CheckBox cancel = findViewById(R.id.cancel);
            event.setStatus(cancel.isChecked() ? EventStatus.CANCELLED : EventStatus.NONE);
        }
        event.setNotify(notify);
        // Runs last so subclass fields are applied after the shared ones.
        extraMake();
    }

    protected void extraMake() {
        makeTeam();

        TextView place = findViewById(R.id.place);
        event.setLocation(place.getText().toString());
        // placeId keeps the event's stored value unless a suggestion was picked from the list or
        // the location was typed anew.
        event.setPlaceId(placeId);
        // Builds the end the same way as the start: day from the end date picker, hour and minute
        // from the end time picker, seconds zeroed.
        Calendar dateCalendar = Calendar.getInstance();
        DateSelector dateSelector = findViewById(R.id.endDate);
        dateCalendar.setTime(dateSelector.getDate());
        Calendar timeCalendar = Calendar.getInstance();
        TimeSelector timeSelector = findViewById(R.id.endTime);
        timeCalendar.setTime(timeSelector.getTime());
        dateCalendar.set(Calendar.HOUR_OF_DAY, timeCalendar.get(Calendar.HOUR_OF_DAY));
        dateCalendar.set(Calendar.MINUTE, timeCalendar.get(Calendar.MINUTE));
        dateCalendar.set(Calendar.SECOND, 0);
        dateCalendar.set(Calendar.MILLISECOND, 0);
        event.setEndTime(dateCalendar.getTime());

        Spinner spinner = findViewById(R.id.repeatSpinner);
        event.setFrequency((EventFrequency) spinner.getSelectedItem());

        // Joins ticked days in Sunday-first order with commas and no trailing comma; nothing
        // ticked gives an empty string.
        StringBuilder dayBuilder = new StringBuilder();
        String comma = "";
        for (int indx = 0; indx < ids.length; indx++) {
            CheckBox checkbox = findViewById(ids[indx]);
            if (checkbox.isChecked()) {
                dayBuilder.append(comma).append(names[indx]);
                comma = ",";
            }
        }
        event.setByDay(dayBuilder.toString());

        RadioGroup radioGroup = findViewById(R.id.monthRadio);
        // True only when the day-of-month button is checked; the day-of-week button or no choice
        // gives false.
        event.setDayOfMonth(radioGroup.getCheckedRadioButtonId() == R.id.month_dom);
    }

    /**
     * Keeps the most specific target and clears the rest. With a team picked only the team id is
     * set and club becomes "". With no team but a club, the club id is set. With neither, gender,
     * division id and sport are set and the club id stays "".
     */
    protected void makeTeam() {
        event.setGender(null);
        event.setDivisionId(null);
        event.setSport(null);
        event.setClubId("");

        event.setTeamId(team == null ? "" : team.getId());

        if (Utilities.blank(event.getTeamId())) {
            event.setClubId(club == null ? "" : club.getId());

            if (Utilities.blank(event.getClubId())) {
                event.setGender(gender);
                event.setDivisionId(division == null ? "" : division.getId());
                event.setSport(sport);
                event.setClubId(club != null ? club.getId() : "");
            }
        }
    }

    /**
     * Keeps the end date from falling before the start: if the end picker is earlier than the new
     * start date, it is moved to that date.
     */
    @Override
    public void onDateChanged(Date date, int id) {
        this.date = date;
        DateSelector endDateSelector = findViewById(R.id.endDate);
        if (endDateSelector != null && endDateSelector.getDate().compareTo(this.date) < 0) {
            endDateSelector.setDate(this.date);
        }
    }

    @Override
    protected void delete() {
        // Deleting is a save with status REMOVED and no notification; make keeps that status
        // instead of reading the cancel box.
        event.setStatus(EventStatus.REMOVED);
        save(false);
    }

    /**
     * Puts a "TBA" site with an empty id at the front of the team's site list, then selects the
     * game's current site in it; the add button opens a dialog for a new site.
     */
    protected void siteSpinner() {
        sites = myTeam.getSites(this);
        Site tbaSite = new Site();
        tbaSite.setTitle("TBA");
        tbaSite.setId("");
        sites.add(0, tbaSite);
        Game game = (Game) event;
        ArrayAdapter<Site> adapter = new ArrayAdapter<>(this, R.layout.single_line_spinner_sel, sites);

        Spinner spinner = findViewById(R.id.siteSpinner);
        spinner.setVisibility(View.VISIBLE);
        spinner.setAdapter(adapter);
        spinner.setSelection(Domain.findPosition(game.getSiteId(), sites));

        View addSite = findViewById(R.id.add_site);
        addSite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddSiteDialog newFragment = new AddSiteDialog();
                newFragment.show(getSupportFragmentManager(), "AddSiteDialog");
            }
        });
    }

    @Override
    protected boolean valid() {
        return true;
    }

    /**
     * Posts the whole event as JSON to the server's updateEvent service, scoped by the chosen
     * dates, then swaps the local child rows for the ones the server returns.
     */
    private class SaveGroupTask extends AsyncTask<Void, Void, ApiError> {
        EventDates eventDates;

        /**
         * A null scope, which is what a spinner without an adapter yields, becomes ALL.
         */
        public SaveGroupTask(EventDates eventDates) {
            this.eventDates = eventDates;
            if (eventDates == null) {
                this.eventDates = EventDates.ALL;
            }
        }

        protected ApiError doInBackground(Void... x) {
            // The URL carries the login credential string, the team id and the scope name, for
            // example "&dates=ALL".
            String url = getString(R.string.server) + "/service/updateEvent" + new LoginHelper(EventEditActivity.this).cred()
                    + "&mtid=" + myTeam.getId() + "&dates=" + eventDates.name();
            Gson gson = new Gson();
            String json = gson.toJson(event.toMap());
            Log.i(TAG, json);
            HttpTaskResultEvent result = HttpPostTask.post(url, json, EventEditActivity.this);
            // A missing response or body is treated as a connectivity failure.
            if (result != null && result.getResult() != null) {
                try {
                    JSONObject obj = new JSONObject(result.getResult());
                    // Any status other than "success" returns the server's title and msg for an
                    // alert; on success the old children are deleted before the new array is
                    // stored.
                    if (obj.getString("status").equals("success")) {
                        Log.i(TAG, result.getResult());
                        EventHelper eventHelper = new EventHelper(EventEditActivity.this);
                        eventHelper.deleteChildren(event);
                        eventHelper.update(obj.getJSONArray("children"));
                    } else {
                        return new ApiError(obj.getString("title"), obj.getString("msg"));
                    }
                } catch (Throwable e) {
                    return new ApiError("Error", e.getMessage());
                }
            } else {
                // toasts must be shown from the UI thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(EventEditActivity.this, "Connectivity issue", Toast.LENGTH_SHORT).show();
                    }
                });
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
                // A null msg tells onPostExecute that the toast above has already reported the
                // failure, so it shows no alert.
                return new ApiError(null, null);
            }
            // Null means success.
            return null;
        }

        /**
         * On success the result is RESULT_OK and the screen closes; with a message an alert is
         * shown and the form stays open for another try; with a null message nothing more is
         * shown.
         */
        protected void onPostExecute(final ApiError error) {
            if (error == null) {
                Intent returnIntent = new Intent();
                setResult(RESULT_OK, returnIntent);
                finish();
            } else if (error.msg != null) {
                Utilities.showAlert(EventEditActivity.this, error.title, error.msg);
            }
        }

        protected void onProgressUpdate(Void... a) {
        }
    }
}
