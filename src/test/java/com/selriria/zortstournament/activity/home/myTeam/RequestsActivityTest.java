/*
 * Sets a participant's status to REQUESTED in the server store, then opens team 500 and checks
 * that the requests button counts one request. The request is accepted on the requests screen.
 * Acceptance must reach the server, empty the list, show the empty text and leave the local roster
 * holding the player as ACCEPTED.
 */
package com.selriria.zortstournament.activity.home.myTeam;

import static com.selriria.zortstournament.activity.home.myTeam.MyTeamActivityTest.openTeam;
import static com.selriria.zortstournament.activity.home.myTeam.MyTeamActivityTest.started;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selriria.zortstournament.AppTestBase;
import com.selriria.zortstournament.R;
import com.selriria.zortstournament.dao.RosterHelper;
import com.selriria.zortstournament.enums.InvitedStatus;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RequestsActivityTest extends AppTestBase {

    /**
     * Reads a participant's invitedStatus from the myTeam object nested in the server store's
     * participant record.
     */
    private String status(int participant) {
        return server.store().get("participants", participant).getAsJsonObject("myTeam").get("invitedStatus").getAsString();
    }

    @Test
    public void acceptingAJoinRequestAddsThePlayerOnTheServer() {
        // Changed in the store before the team is opened, so the first sync already brings in the
        // request.
        server.store().get("participants", 405).getAsJsonObject("myTeam").addProperty("invitedStatus", "REQUESTED");
        MyTeamActivity activity = openTeam("coach@example.com", "500", "100", null);
        View button = activity.findViewById(R.id.requests);
        // The button only becomes visible once there is at least one request, and its label
        // carries the count in parentheses.
        waitFor("requests button", () -> button.getVisibility() == View.VISIBLE);
        assertEquals("Requests (1)", ((TextView) button).getText().toString());
        button.performClick();
        RequestsActivity requests = Robolectric.buildActivity(RequestsActivity.class, started(activity, RequestsActivity.class)).setup().get();
        RecyclerView list = requests.findViewById(R.id.requests_recycler_view);
        // Rows are counted as laid-out children, so the wait ends once exactly one request row is
        // on screen.
        waitFor("request row", () -> list.getChildCount() == 1);
        assertEquals("Morgan Mid", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString().trim());
        list.getChildAt(0).findViewById(R.id.accept).performClick();
        waitFor("accepted", () -> "ACCEPTED".equals(status(404)));
        waitFor("row removed", () -> list.getAdapter().getItemCount() == 0);
        // Once the adapter is empty, the empty text is shown in place of the list.
        assertEquals(View.VISIBLE, requests.findViewById(R.id.emptyText).getVisibility());
        assertEquals(InvitedStatus.ACCEPTED, new RosterHelper(requests).find("404").getInvitedStatus());
    }
}
