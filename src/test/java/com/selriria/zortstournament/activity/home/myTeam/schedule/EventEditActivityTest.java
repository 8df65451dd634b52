/*
 * Robolectric tests of creating, cancelling and deleting schedule events through
 * EventEditActivity, using ScheduleTestBase helpers. add opens a new event form from the
 * schedule's add menu and fills in description and place. editListed reaches the form of an
 * existing event through that event's view screen. Each test saves or deletes through the form and
 * then checks the events store on the fake server. Some tests go back to the schedule to check the
 * event is listed. One test instead checks that a time picked in a picker restored after
 * recreation reaches the recreated form.
 */
package com.selriria.zortstournament.activity.home.myTeam.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.selriria.zortstournament.R;
import com.selriria.zortstournament.enums.event.EventFrequency;
import com.selriria.zortstournament.widget.DateSelector;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Date;

public class EventEditActivityTest extends ScheduleTestBase {

    /**
     * Kept from add or editListed so a test can read the schedule's list after returning to the
     * team screen.
     */
    private ScheduleFragment schedule;

    private EventEditActivity add(int menuId, String description) {
        schedule = openSchedule();
        addMenu(schedule, menuId);
        // A new event form is launched by the team screen, so it is looked up there.
        EventEditActivity edit = started(team, EventEditActivity.class);
        ((TextView) edit.findViewById(R.id.description)).setText(description);
        ((TextView) edit.findViewById(R.id.place)).setText("Riverside Park");
        return edit;
    }

    /** Taps the listed event, then Edit on its screen. */
    private EventEditActivity editListed(String text) {
        schedule = openSchedule();
        // row finds the list row whose type view shows this text.
        row(schedule.getView().findViewById(R.id.recycler_view), R.id.type, text).performClick();
        EventViewBaseActivity view = started(team, EventViewBaseActivity.class);
        org.robolectric.Shadows.shadowOf(view).clickMenuItem(R.id.action_edit);
        // An edit form for an existing event is started by the event's view screen, not the team
        // screen.
        return started(view, EventEditActivity.class);
    }

    @Test
    public void anAddedPracticeIsStoredOnTheServerAndListed() {
        EventEditActivity edit = add(R.id.add_practice, "Penalty kicks");
        save(edit, false);
        // The wait lasts until the store holds an event with this description.
        syncUntil("practice on the server", () -> serverEvent("description", "Penalty kicks") != null);
        JsonObject e = serverEvent("description", "Penalty kicks");
        assertEquals("PRACTICE", e.get("type").getAsString());
        assertEquals("200", e.get("team_id").getAsString());
        assertEquals("Riverside Park", e.get("location").getAsString());
        returnTo(team, edit);
        RecyclerView list = schedule.getView().findViewById(R.id.recycler_view);
        // After returning to the team screen, the new practice must show up in the schedule list.
        waitFor("listed", () -> row(list, R.id.type, "Penalty kicks") != null);
    }

    @Test
    public void aTimeSetAfterRotatingThePickerLandsOnTheStartTime() {
        schedule = openSchedule();
        addMenu(schedule, R.id.add_practice);
        // The controller is kept instead of just the activity so the activity can be recreated
        // after the picker is opened.
        ActivityController<EventEditActivity> controller = Robolectric.buildActivity(EventEditActivity.class, shadowOf(team).getNextStartedActivity()).setup().visible();
        controller.get().findViewById(R.id.startTime).performClick();
        // Recreation destroys the first activity. The picker is a DialogFragment that the fragment
        // manager restores under the tag "timePicker".
        controller.recreate();
        EventEditActivity edit = controller.get();
        waitFor("picker restored", () -> edit.getSupportFragmentManager().findFragmentByTag("timePicker") != null);
        TimePickerDialog picker = (TimePickerDialog) ((DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("timePicker")).getDialog();
        picker.updateTime(9, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Picking 9:15 must land in the recreated activity's start-time field, which shows "9:15
        // AM".
        assertEquals("9:15 AM", ((TextView) edit.findViewById(R.id.startTime)).getText().toString());
    }

    @Test
    public void aWeeklyMeetingIsStoredWithItsOccurrences() {
        EventEditActivity edit = add(R.id.add_meeting, "Video review");
        ((Spinner) edit.findViewById(R.id.repeatSpinner)).setSelection(EventFrequency.WEEKLY.ordinal());
        ((CheckBox) edit.findViewById(R.id.mon)).setChecked(true);
        ((CheckBox) edit.findViewById(R.id.thur)).setChecked(true);
        DateSelector until = edit.findViewById(R.id.endDate);
        // Twenty days cover two full weeks, which give four Monday or Thursday dates. The
        // remaining six days add one or two more depending on the weekday the test runs, hence the
        // range checked below.
        until.setDate(new Date(System.currentTimeMillis() + 20L * 24 * 3600 * 1000));
        save(edit, false);
        waitFor("saved", edit::isFinishing);
        JsonObject parent = serverEvent("description", "Video review");
        assertEquals("WEEKLY", parent.get("frequency").getAsString());
        // The two checked boxes become the byDay value "MO,TH".
        assertEquals("MO,TH", parent.get("byDay").getAsString());
        // Occurrences are stored as separate events whose parent field holds the series id.
        int children = server.store().where("events", "parent", parent.get("id").getAsString()).size();
        assertTrue("occurrences: " + children, children >= 5 && children <= 6);
        returnTo(team, edit);
        waitFor("listed", () -> schedule.eventsAdapter.getItemCount() >= 6 + children);

        row(schedule.getView().findViewById(R.id.recycler_view), R.id.type, "Video review").performClick();
        EventViewBaseActivity date = started(team, EventViewBaseActivity.class);
        // Edit-parent on an occurrence's screen opens the form for the whole series, which shows
        // the series description.
        org.robolectric.Shadows.shadowOf(date).clickMenuItem(R.id.action_edit_parent);
        EventEditActivity series = started(date, EventEditActivity.class);
        assertEquals("Video review", ((TextView) series.findViewById(R.id.description)).getText().toString());
    }

    @Test
    public void aCancelledPracticeIsCancelledOnTheServer() {
        EventEditActivity edit = editListed("Bring water and shin guards");
        ((CheckBox) edit.findViewById(R.id.cancel)).setChecked(true);
        save(edit, true);
        // Cancelling keeps event 320 in the store and sets its status to CANCELLED.
        syncUntil("cancelled", () -> "CANCELLED".equals(serverEvent(320).get("status").getAsString()));
    }

    @Test
    public void aDeletedMeetingIsRemovedOnTheServer() {
        EventEditActivity edit = editListed("Parent meeting");
        org.robolectric.Shadows.shadowOf(edit).clickMenuItem(R.id.action_delete);
        // Deleting needs the confirmation dialog's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Deleting keeps event 322 in the store and sets its status to REMOVED.
        syncUntil("removed", () -> "REMOVED".equals(serverEvent(322).get("status").getAsString()));
    }
}
