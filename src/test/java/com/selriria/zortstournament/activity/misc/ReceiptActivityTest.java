package com.selriria.zortstournament.activity.misc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selriria.zortstournament.AppTestBase;
import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.home.HomeActivity;
import com.selriria.zortstournament.activity.home.MyOrganizationsFragment;
import com.selriria.zortstournament.activity.home.myTeam.MyTeamActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ReceiptActivityTest extends AppTestBase {

    private static MyOrganizationsFragment organizations(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            MyOrganizationsFragment found = f instanceof MyOrganizationsFragment ? (MyOrganizationsFragment) f : organizations(f.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View teamRow(HomeActivity home, String name) {
        MyOrganizationsFragment f = organizations(home.getSupportFragmentManager());
        if (f == null || f.getView() == null) {
            return null;
        }
        RecyclerView list = f.getView().findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.name);
            if (t != null && name.equals(t.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void paidTeamShowsItsReceipt() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, signIn("coach@example.com")).setup().get();
        waitFor("team row", () -> teamRow(home, "Riverside FC Indoor") != null);
        teamRow(home, "Riverside FC Indoor").performClick();
        Intent team = runServicesUntilStarted(home);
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
        assertEquals("$153.00 (includes $3.00 processing fee)", ((TextView) activity.findViewById(R.id.total)).getText().toString());
    }
}
