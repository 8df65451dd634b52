/*
 * Robolectric test follows a coach from the home list to a paid team's screen and its receipt,
 * checking the receipt's description, charge reference and total with its processing fee.
 */
package com.selriria.zortstournament.activity.misc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.selriria.zortstournament.AppTestBase;
import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.home.HomeActivity;
import com.selriria.zortstournament.activity.home.myTeam.MyTeamActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ReceiptActivityTest extends AppTestBase {

    @Test
    public void paidTeamShowsItsReceipt() throws Exception {
        // The intent returned by signIn is used to build the home screen.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, signIn("coach@example.com")).setup().get();
        waitFor("team row", () -> teamRow(home, "Riverside FC Open Men") != null);
        teamRow(home, "Riverside FC Open Men").performClick();
        Intent team = runServicesUntilStarted(home);
        // Started intents are taken one at a time until one names MyTeamActivity; ones without a
        // component or for another class are passed over.
        while (team.getComponent() == null || !MyTeamActivity.class.getName().equals(team.getComponent().getClassName())) {
            team = runServicesUntilStarted(home);
        }
        MyTeamActivity myTeam = Robolectric.buildActivity(MyTeamActivity.class, team).setup().get();
        myTeam.findViewById(R.id.my_team_payment_icon).performClick();
        Intent receipt = shadowOf(myTeam).getNextStartedActivity();
        assertEquals(ReceiptActivity.class.getName(), receipt.getComponent().getClassName());

        ReceiptActivity activity = Robolectric.buildActivity(ReceiptActivity.class, receipt).setup().get();
        assertEquals("Winter Indoor team registration", ((TextView) activity.findViewById(R.id.description)).getText().toString());
        assertEquals("ch_seed_503", ((TextView) activity.findViewById(R.id.reference)).getText().toString());
        // The total includes the fee: 150.00 plus 3.00 processing gives the 153.00 shown.
        assertEquals("$153.00 (includes $3.00 processing fee)", ((TextView) activity.findViewById(R.id.total)).getText().toString());
    }
}
