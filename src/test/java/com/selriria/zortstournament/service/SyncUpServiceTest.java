/*
 * Reuses MyFcmListenerServiceTest.syncSeedTeam for a synced seed team. It edits roster 401 and
 * event 302 locally, marking both dirty through their helpers, and runs SyncUpService on the test
 * thread. The server must hold both changes afterwards, and the local rows must keep the edit with
 * no dirty rows left.
 */
package com.selriria.zortstournament.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.selriria.zortstournament.AppTestBase;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.dao.EventHelper;
import com.selriria.zortstournament.dao.RosterHelper;
import com.selriria.zortstournament.domain.Roster;
import com.selriria.zortstournament.domain.event.Event;
import com.selriria.zortstournament.enums.event.EventStatus;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SyncUpServiceTest extends AppTestBase {

    @Test
    public void dirtyRosterAndEventRowsReachTheServerAndAreMarkedClean() {
        ZortsApp app = MyFcmListenerServiceTest.syncSeedTeam();
        // Edited on the phone as the roster and event screens save them: changed and marked dirty.
        RosterHelper rosters = new RosterHelper(app, "500", "100");
        Roster roster = rosters.find("401");
        roster.setJerseyNumber("77");
        roster.setDirty(true);
        // update stores the changed row together with its dirty flag; getDirty below returns null
        // once no dirty rows remain.
        rosters.update(roster);
        EventHelper events = new EventHelper(app, "500", "100");
        Event event = events.find("302");
        event.setStatus(EventStatus.CANCELLED);
        event.setDirty(true);
        events.update(event);

        // onHandleIntent is called directly, so the upload has finished before the assertions and
        // no waiting is needed.
        Robolectric.buildIntentService(SyncUpService.class, new Intent(app, SyncUpService.class)).create().get()
                .onHandleIntent(new Intent(app, SyncUpService.class));

        assertEquals("77", server.store().get("participants", 401).get("jerseyNumber").getAsString());
        assertEquals("CANCELLED", server.store().get("events", 302).get("status").getAsString());
        // Neither helper has dirty rows left after the upload.
        assertNull(new RosterHelper(app, "500", "100").getDirty());
        assertNull(new EventHelper(app, "500", "100").getDirty());
        // The local row is cleared of its flag but keeps jersey 77, so it was neither dropped nor
        // reverted by the sync.
        assertFalse(new RosterHelper(app, "500", "100").find("401").isDirty());
        assertEquals("77", new RosterHelper(app, "500", "100").find("401").getJerseyNumber());
    }
}
