package com.selriria.zortstournament.activity.home.myTeam.roster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.selriria.zortstournament.R;
import com.selriria.zortstournament.dao.RosterHelper;
import com.selriria.zortstournament.domain.Roster;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RosterEditActivityTest extends RosterTabTestBase {

    @Test
    public void unmergeBringsBackTheMergedEntryOnTheServer() {
        // Sam Striker was merged with a second entry for him, which the merge marked deleted.
        JsonObject other = server.store().get("participants", 401).deepCopy();
        other.addProperty("deleted", true);
        other.addProperty("_mergedInto", 401);
        server.store().insert("participants", other);
        server.store().get("participants", 401).addProperty("merged", true);
        openRoster();
        Roster sam = new RosterHelper(team).find("401");
        Intent intent = new Intent(team, RosterEditActivity.class);
        intent.putExtra("_ID", sam.get_id());
        RosterEditActivity edit = Robolectric.buildActivity(RosterEditActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, edit.findViewById(R.id.unmerge).getVisibility());
        edit.findViewById(R.id.unmerge).performClick();
        waitFor("unmerge", edit::isFinishing);
        assertEquals("Unmerge successful, your roster will update momentarily.", ShadowToast.getTextOfLatestToast());
        assertFalse(server.store().get("participants", 401).get("merged").getAsBoolean());
        assertFalse(server.store().get("participants", other.get("id")).get("deleted").getAsBoolean());
    }
}
