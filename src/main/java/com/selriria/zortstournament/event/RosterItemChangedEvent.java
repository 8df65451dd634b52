/*
 * Bundles a roster entry's list position, id and EligibilityStatus into one object whose public
 * fields the constructor sets and that stay writable afterwards.
 */
package com.selriria.zortstournament.event;

import com.selriria.zortstournament.enums.EligibilityStatus;

public class RosterItemChangedEvent {

    public int position;
    public String id;
    public EligibilityStatus status;

    public RosterItemChangedEvent(int position, String id, EligibilityStatus status) {
        this.position = position;
        this.id = id;
        this.status = status;
    }
}
