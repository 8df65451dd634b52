/*
 * Classifies seasons with a public label; isLeague treats tournaments as leagues too.
 */
package com.selriria.zortstournament.enums;

public enum SeasonType {
    LEAGUE("League"),
    TOURNAMENT("Tournament"),
    CAMP("Camp"),
    OTHER("Other");

    public final String name;
    SeasonType(String name) {
        this.name = name;
    }

    public boolean isLeague() {
        return this == LEAGUE || this == TOURNAMENT;
    }
}
