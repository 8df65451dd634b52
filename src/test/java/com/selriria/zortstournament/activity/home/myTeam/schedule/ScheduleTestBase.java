package com.selriria.zortstournament.activity.home.myTeam.schedule;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selriria.zortstournament.AppTestBase;
import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.home.HomeActivity;
import com.selriria.zortstournament.activity.home.myTeam.MyTeamActivity;
import com.selriria.zortstournament.activity.home.myTeam.MyTeamActivityTest;
import com.selriria.zortstournament.domain.event.Event;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Opens the team screen of the seed team coach@example.com runs as a person would (sign in, tap the
 * team on Home, which syncs it) and reaches its schedule, standings and bracket tabs.
 */
public abstract class ScheduleTestBase extends AppTestBase {
    protected static final String TEAM = "Riverside FC U12 Boys";
    /** The coach is also the league admin of the team's season: the one who edits and scores games. */
    protected static final String LEAGUE = "Valley Youth Soccer League";

    protected MyTeamActivity team;

    protected MyTeamActivity openTeam() {
        return openTeam(TEAM);
    }

    /** Signs in as the coach, taps the named row on Home's list and opens the team screen it starts. */
    protected MyTeamActivity openTeam(String name) {
        STARTED.clear();
        HomeActivity home = MyTeamActivityTest.tapTeamOnHome("coach@example.com", name);
        team = Robolectric.buildActivity(MyTeamActivity.class, MyTeamActivityTest.started(home, MyTeamActivity.class)).setup().visible().get();
        return team;
    }

    /** Runs the services the app started (the team sync, the sync up), as the system would. */
    @SuppressWarnings("unchecked")
    protected static void runServices() {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            try {
                Robolectric.buildService((Class<? extends Service>) Class.forName(i.getComponent().getClassName()), i).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Opens the team and waits for its schedule tab to list the team's events. */
    protected ScheduleFragment openSchedule() {
        return openSchedule(TEAM);
    }

    protected ScheduleFragment openSchedule(String name) {
        openTeam(name);
        ScheduleFragment[] schedule = new ScheduleFragment[1];
        waitFor("schedule", () -> (schedule[0] = find(team.getSupportFragmentManager(), ScheduleFragment.class)) != null
                && schedule[0].getView() != null && schedule[0].eventsAdapter.getItemCount() > 0);
        return schedule[0];
    }

    /** The schedule's list row of the event with the given server id. */
    protected static View rowOf(ScheduleFragment schedule, int eventId) {
        RecyclerView list = schedule.getView().findViewById(R.id.recycler_view);
        row(list, R.id.type, "");
        for (int i = 0; i < schedule.eventsAdapter.getItemCount(); i++) {
            Event event = ReflectionHelpers.callInstanceMethod(schedule.eventsAdapter, "getItem", ReflectionHelpers.ClassParameter.from(int.class, i));
            if (String.valueOf(eventId).equals(event.getId())) {
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("event " + eventId + " not listed");
    }

    /** Whether a text view of the activity's window shows text. */
    protected static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The list row (laid out) whose view textId shows text, or null. */
    protected static View row(RecyclerView list, int textId, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(textId);
            if (t != null && t.getText().toString().contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the schedule's add button and the given entry of the menu it pops up (a shown entry). */
    protected static void addMenu(ScheduleFragment schedule, int itemId) {
        schedule.getView().findViewById(R.id.add).performClick();
        choose(itemId);
    }

    /** The activity that from started last, built from its intent. */
    protected static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("started " + type.getSimpleName() + ": " + next, next != null && type.getName().equals(next.getComponent().getClassName()));
        T activity = Robolectric.buildActivity(type, next).setup().visible().get();
        STARTED.put(activity, next);
        return activity;
    }

    private static final Map<Activity, Intent> STARTED = new HashMap<>();

    /** Hands the result child finished with back to the activity that started it. */
    protected static void returnTo(Activity parent, Activity child) {
        assertTrue("finished", child.isFinishing());
        shadowOf(parent).receiveResult(STARTED.get(child), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        waitFor("result", () -> true);
    }

    /** Picks the save menu entry and answers the notify question. */
    protected static void save(Activity edit, boolean notify) {
        shadowOf(edit).clickMenuItem(R.id.action_save);
        waitFor("notify question", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(notify ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor("saved", () -> true);
    }

    /** Fills the dialog the button opened and taps Add. */
    protected static void addInDialog(AppCompatActivity edit, int buttonId, String tag, String title, String address) {
        edit.findViewById(buttonId).performClick();
        waitFor("dialog", () -> edit.getSupportFragmentManager().findFragmentByTag(tag) != null);
        Dialog dialog = ((DialogFragment) edit.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        ((TextView) dialog.findViewById(R.id.title)).setText(title);
        if (address != null) {
            ((TextView) dialog.findViewById(R.id.place)).setText(address);
        }
        ((android.app.AlertDialog) dialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("dialog closed", () -> !dialog.isShowing());
    }

    /** The server's stored event of the given id. */
    protected JsonObject serverEvent(int id) {
        return server.store().get("events", id);
    }

    /** The server's stored event whose field key holds value, or null. */
    protected JsonObject serverEvent(String key, String value) {
        for (JsonObject e : server.store().all("events")) {
            if (e.has(key) && value.equals(e.get(key).getAsString())) {
                return e;
            }
        }
        return null;
    }

    /** Runs the started services (the sync up) until the server holds what the test waits for. */
    protected static void syncUntil(String what, BooleanSupplier condition) {
        waitFor(what, () -> {
            runServices();
            return condition.getAsBoolean();
        });
    }
}
