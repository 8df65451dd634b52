/*
 * Describes a subdivision with a name and a short name. It gives the table and column names for
 * its stored form, a combined display name, and an ordering that compares short names when both
 * sides have one and names otherwise.
 */
package com.selriria.zortstournament.domain;

import android.provider.BaseColumns;

import com.selriria.zortstournament.utility.StringWithNumber;
import com.selriria.zortstournament.utility.Utilities;

public class Subdivision extends Domain implements Comparable<Subdivision> {

    public static final String[] PROJECTION = {
            Entry._ID,
            Entry.COLUMN_NAME_ID,
            Entry.COLUMN_NAME_NAME,
            Entry.COLUMN_NAME_SHORT_NAME
    };

    public static abstract class Entry implements BaseColumns {
        public static final String TABLE_NAME = "subdivision";
        public static final String COLUMN_NAME_ID = "id";
        public static final String COLUMN_NAME_NAME = "name";
        public static final String COLUMN_NAME_SHORT_NAME = "shortName";
    }

    private String TAG = Subdivision.class.getName();

    private String name;
    private String shortName;

    /**
     * Returns "short - name", so A and Alpha give "A - Alpha"; with no name it returns only the
     * short name, and a null short name next to a name prints as "null".
     */
    public String getFullName() {
        if (name != null) {
            return String.format("%s - %s", shortName, name);
        }
        return shortName;
    }

    @Override
    public int compareTo(Subdivision subdivision) {
        // If either side lacks a short name, both sides are compared by name instead.
        if (Utilities.blank(shortName) || Utilities.blank(subdivision.shortName)) {
            StringWithNumber sn1 = StringWithNumber.factory(name);
            StringWithNumber sn2 = StringWithNumber.factory(subdivision.name);
            // When StringWithNumber.factory returns null for either side, plain String ordering is
            // used; a null name at this point throws NullPointerException.
            if (sn1 == null || sn2 == null) {
                return name.compareTo(subdivision.name);
            }
            return sn1.compareTo(sn2);
        } else  {
            StringWithNumber sn1 = StringWithNumber.factory(shortName);
            StringWithNumber sn2 = StringWithNumber.factory(subdivision.shortName);
            if (sn1 == null || sn2 == null) {
                return shortName.compareTo(subdivision.shortName);
            }
            return sn1.compareTo(sn2);
        }
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
}
