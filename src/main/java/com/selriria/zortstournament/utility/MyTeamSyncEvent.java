/*
 * Event posted on the EventBus at the start and end of a team sync. It carries the team, season,
 * outcome, change count and the flags from the sync request.
 */
package com.selriria.zortstournament.utility;

import com.selriria.zortstournament.enums.SyncType;

public class MyTeamSyncEvent {
    public String id;
    public String seasonId;
    public boolean start = false;
    public boolean failed = false;
    public int syncQty = 1;
    public boolean invited;
    public boolean selected;
    public boolean goToRoster;
    public SyncType type;

    public MyTeamSyncEvent(String id, String seasonId, boolean start, boolean failed, int syncQty, boolean invited, boolean selected, boolean goToRoster, SyncType type) {
        this.id = id;
        this.start = start;
        this.seasonId = seasonId;
        this.syncQty = syncQty;
        this.invited = invited;
        this.failed = failed;
        this.selected = selected;
        this.goToRoster = goToRoster;
        this.type = type;
    }

    public MyTeamSyncEvent() {
    }

    /**
     * True only for a finished, successful sync with changes. A syncQty of 3 or -1 gives true, and
     * 0 gives false.
     */
    public boolean changes(){
        return !start && !failed && syncQty != 0;
    }
}
