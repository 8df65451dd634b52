/*
 * Status of an event. toString gives the label, so NONE shows as "Scheduled".
 */
package com.selriria.zortstournament.enums.event;

public enum EventStatus {
    NONE("Scheduled"),
    CANCELLED("Cancelled"),
    REMOVED("Removed");

    private final String name;

    EventStatus(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
