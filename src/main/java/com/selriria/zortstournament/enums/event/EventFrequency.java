package com.selriria.zortstournament.enums.event;

/**
 * ONCE comes first: the frequency spinner lists values() and selects by ordinal.
 */
public enum EventFrequency {
    ONCE("Once"),
    DAILY("Daily"),
    WEEKLY("Weekly"),
    MONTHLY("Monthly");

    private final String name;

    EventFrequency(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
