package com.selriria.zortstournament.enums;

import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;

public enum Gender {
    MALE("Boys"),
    FEMALE("Girls");

    private final String name;

    Gender(String name) {
        this.name = name;
    }

    /**
     * Entries must be constant names such as FEMALE; an unknown one throws
     * IllegalArgumentException.
     */
    public static Set<Gender> fromJson(JSONArray jsonArray) throws JSONException {
        Set<Gender> genders = new TreeSet<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            genders.add(Gender.valueOf(jsonArray.get(i).toString()));
        }
        return genders;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the label, like getName(). Use name() to store or send a gender.
     */
    @Override
    public String toString() {
        return name;
    }
}
