package com.selriria.zortstournament.enums.event;

/**
 * Which occurrences of a repeating event an edit applies to; name() is sent to the server.
 */
public enum EventDates {
    ALL("All dates"),
    FUTURE("Future dates only");

    private final String name;

    EventDates(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
