/*
 * Robolectric test of reassigning a field-access slot. It clones participant 402 into an assistant
 * coach on the team, then opens the field-access screen from the roster tab. It taps slot 1 in the
 * ShowAccessFragment list and picks the only coach that AssignAccessFragment offers. It then waits
 * until team 200's fieldAccess entry for slot 1 names the new participant and the assign fragment
 * has been removed.
 */
package com.selriria.zortstournament.activity.home.myTeam.roster.fieldAccess;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.home.myTeam.roster.RosterTabTestBase;

import org.junit.Test;

public class CoachFieldAccessActivityTest extends RosterTabTestBase {

    /**
     * Scans team 200's fieldAccess array for the slot id and returns its coach. The result is -1
     * when no entry matches, which never equals an inserted id, so the wait below keeps polling.
     */
    private int slotCoach(int slot) {
        for (JsonElement e : server.store().get("teams", 200).getAsJsonArray("fieldAccess")) {
            if (e.getAsJsonObject().get("id").getAsInt() == slot) {
                return e.getAsJsonObject().get("coach").getAsInt();
            }
        }
        return -1;
    }

    @Test
    public void aSlotIsHandedToAnotherCoachOnTheServer() {
        // An assistant coach joins the team; the head coach holds slot 1.
        JsonObject asst = server.store().get("participants", 402).deepCopy();
        asst.addProperty("role", "ASST_COACH");
        asst.getAsJsonObject("myTeam").addProperty("firstName", "Ash");
        asst.getAsJsonObject("myTeam").addProperty("lastName", "Assistant");
        // The id the store assigns is kept to compare against the slot's coach.
        int asstId = server.store().insert("participants", asst).get("id").getAsInt();
        openRoster();
        View button = roster.getView().findViewById(R.id.field_access);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        CoachFieldAccessActivity activity = started(CoachFieldAccessActivity.class);
        ShowAccessFragment show = find(activity.getSupportFragmentManager(), ShowAccessFragment.class);
        ExpandableListView slots = show.getView().findViewById(R.id.expandableListView);
        waitFor("slots", () -> slots.getExpandableListAdapter() != null);
        // Group 0 holds a single slot.
        assertEquals(1, slots.getExpandableListAdapter().getChildrenCount(0));
        // ExpandableListView item positions count group headers, so position 1 is the row just
        // after group 0's header.
        slots.performItemClick(null, 1, 0);
        // Idling the main looper runs the pending fragment transaction, so AssignAccessFragment
        // can be found.
        shadowOf(Looper.getMainLooper()).idle();
        AssignAccessFragment assign = find(activity.getSupportFragmentManager(), AssignAccessFragment.class);
        RecyclerView coaches = assign.getView().findViewById(R.id.recyclerView);
        coaches.measure(0, 0);
        coaches.layout(0, 0, 1000, 4000);
        // Only one coach is offered, and it is the inserted assistant.
        assertEquals(1, coaches.getAdapter().getItemCount());
        assertEquals("Ash Assistant", ((TextView) coaches.getChildAt(0).findViewById(R.id.name)).getText().toString());
        coaches.getChildAt(0).performClick();
        waitFor("assigned", () -> slotCoach(1) == asstId);
        // After the assignment the screen returns to the slot list by removing the assign
        // fragment.
        waitFor("back to the slots", () -> find(activity.getSupportFragmentManager(), AssignAccessFragment.class) == null);
    }
}
