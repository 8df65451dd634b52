/*
 * Combines a gender, sport and division into one grouping. Its display label also drives sorting,
 * and a separate method matches two groups field by field.
 */
package com.selriria.zortstournament.domain;

import android.provider.BaseColumns;

import androidx.annotation.NonNull;

import com.selriria.zortstournament.enums.Age;
import com.selriria.zortstournament.enums.Gender;
import com.selriria.zortstournament.enums.Sport;

public class Group implements Comparable<Group> {
    private Sport sport;
    private Gender gender;
    private Division division;

    public Group(Gender gender, Sport sport, Division division) {
        this.sport = sport;
        this.gender = gender;
        this.division = division;
    }

    public Group() {
    }

    public abstract static class Entry implements BaseColumns {
        public static final String TABLE_NAME = "group_";
    }

    public static final String[] PROJECTION = {
            Entry._ID,
     };

    /**
     * Matches on gender, sport and division id; all three must be non-null on both groups, since
     * each one is dereferenced.
     */
    public boolean myEquals(Group group1) {
            return (gender.equals(group1.getGender())
                    && sport.equals(group1.getSport())
                    && division.getId().equals(group1.getDivision().getId()));
        }

    @Override
    public int compareTo(@NonNull Group o) {
        // Sorts by the display label ignoring case, so two groups with the same label compare
        // equal.
        return toString().toUpperCase().compareTo(o.toString().toUpperCase());
    }

    @NonNull
    @Override
    public String toString() {
        String sex = gender.getName();
        // Adult divisions use "Men's" or "Women's" in place of the gender name; an adult MALE
        // division named Open gives "Men's Open", while other ages keep gender.getName().
        if (Age.valueOf(division.getMinAge()).equals(Age.ADULT)) {
            if (gender.equals(Gender.MALE)) {
                sex = "Men's";
            } else if (gender.equals(Gender.FEMALE)) {
                sex = "Women's";
            }
        }

        return String.format("%s %s",  sex, division.getName());

    }

    public Division getDivision() {
        return division;
    }

    public Gender getGender() {
        return gender;
    }

    public Sport getSport() {
        return sport;
    }

    public void setDivision(Division division) {
        this.division = division;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public void setSport(Sport sport) {
        this.sport = sport;
    }
}
