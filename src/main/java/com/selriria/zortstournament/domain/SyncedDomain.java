/*
 * Adds a dirty flag and a sync failure counter to Domain, plus a helper that nests an id reference
 * in a sync map.
 */
package com.selriria.zortstournament.domain;

import com.selriria.zortstournament.utility.Utilities;

import java.util.HashMap;
import java.util.Map;

public class SyncedDomain extends Domain {

    protected boolean dirty = false;
    protected int syncFailures = 0;

    /**
     * Skips blank ids; otherwise it puts {"id": id} under syncKey and replaces any earlier entry,
     * so ("7", "team") gives map.team = {id: "7"}.
     */
    protected void addToMap(Map<String, Object> map, String id, String syncKey) {
        if (Utilities.blank(id)) {
            return;
        }
        Map<String, Object> thingMap = new HashMap<String, Object>();
        thingMap.put("id", id);
        map.put(syncKey, thingMap);
    }

    public int getSyncFailures() {
        return syncFailures;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public void setSyncFailures(int syncFailures) {
        this.syncFailures = syncFailures;
    }
}
