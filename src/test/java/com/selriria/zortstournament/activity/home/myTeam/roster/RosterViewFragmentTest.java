/*
 * Robolectric test of the check-in switch on a roster entry's page. It uses
 * RosterViewOnlyActivityTest's helpers to open entry 400 of membership 501, season 100. It then
 * toggles the switch twice and checks that the participant's eligibleStatus on the fake server
 * goes to CHECKED_IN and back to ELIGIBLE.
 */
package com.selriria.zortstournament.activity.home.myTeam.roster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.selriria.zortstournament.AppTestBase;
import com.selriria.zortstournament.R;

import org.junit.Test;

public class RosterViewFragmentTest extends AppTestBase {

    @Test
    public void leagueAdminChecksACoachInAndOut() {
        RosterViewPagerActivity pager = RosterViewOnlyActivityTest.openEntry(RosterViewOnlyActivityTest.openRosterOf("501", "100"), "400");
        assertEquals(View.VISIBLE, pager.findViewById(R.id.check_in_layout).getVisibility());
        SwitchCompat checkIn = pager.findViewById(R.id.checkInSwitch);
        checkIn.performClick();
        // The status label is filled only after the server replies, so the wait also requires
        // non-empty text before the label is asserted.
        waitFor("checked in", () -> "CHECKED_IN".equals(server.store().get("participants", "400").get("eligibleStatus").getAsString())
                && !"".equals(((TextView) pager.findViewById(R.id.eligibility_status)).getText().toString()));
        assertEquals("Checked In", ((TextView) pager.findViewById(R.id.eligibility_status)).getText().toString());
        checkIn.performClick();
        waitFor("checked out", () -> "ELIGIBLE".equals(server.store().get("participants", "400").get("eligibleStatus").getAsString()));
        // The second click reverts the status and leaves the switch unchecked.
        assertTrue(!checkIn.isChecked());
    }
}
