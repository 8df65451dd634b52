package com.selriria.zortstournament.enums;

/**
 * A roster entry's gender. NONE comes first: it is the spinner's placeholder at position 0 and is
 * never stored.
 */
public enum RosterGender {
    NONE("- select -"),
    MALE("Male"),
    FEMALE("Female");

    private final String name;

    RosterGender(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
