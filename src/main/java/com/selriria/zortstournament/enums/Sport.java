/*
 * Lists sports with display labels and parses a JSON array of constant names into an ordered set.
 */
package com.selriria.zortstournament.enums;

import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;

public enum Sport {
	BASEBALL("Baseball"),
	BASKETBALL("Basketball"),
	BOXING("Boxing"),
    BEACH_VOLLEYBALL("Beach Volleyball"),
	CHEER_LEADING("Cheerleading"),
	CROSS_COUNTRY("Cross Country"),
	DODGEBALL("Dodgeball"),
	FOOTBALL("Football (7v7)"),
	FLAG_FOOTBALL("Football (Flag)"),
    FLAG_FOOTBALL_1V1("Football (1v1 Flag)"),
	TACKLE_FOOTBALL("Football (Tackle)"),
    FOOTBALL_5V5_LINEMAN("Football (5v5 Lineman)"),
    FOOTBALL_CAMP("Football (Camp)"),
	GOLF("Golf"),
	JUJITSU("Jujitsu"),
	KICKBALL("Kickball"),
	KICK_BOXING("Kickboxing"),
	LACROSSE("Lacrosse"),
	RUGBY("Rugby"),
	SOCCER("Soccer"),
	SOFTBALL("Softball"),
	SONG("Song"),
	STRENGTH_CONDITIONING("Strength & Conditioning"),
	SWIMMING("Swimming"),
	TENNIS("Tennis"),
	TRACK_FIELD("Track & Field"),
	VOLLEYBALL("Volleyball"),
    WATER_POLO("Water Polo"),
	WRESTLING("Wrestling"),
	OTHER("Other");

    private final String name;

	Sport(String name) {
	    this.name = name;
    }

    /**
     * Each array element is converted to a string and passed to valueOf, so elements must be
     * constant names such as FLAG_FOOTBALL, not labels like "Football (Flag)"; an unknown name
     * throws IllegalArgumentException. The TreeSet orders by declaration order and drops
     * duplicates, so [SOCCER, BASEBALL, SOCCER] yields {BASEBALL, SOCCER}, and an empty array
     * yields an empty set.
     */
    public static Set<Sport> fromJson(JSONArray jsonArray) throws JSONException {
        Set<Sport> sports = new TreeSet<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            sports.add(Sport.valueOf(jsonArray.get(i).toString()));
        }
        return sports;
    }

    public String getName() {
        return name;
    }

    public String toString() {
        return name;
    }
}
