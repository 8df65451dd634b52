/*
 * Base for stored entities that pairs a string id with an integer row id and finds an entity's
 * position in a list by id.
 */
package com.selriria.zortstournament.domain;

import com.selriria.zortstournament.utility.Utilities;

import java.util.List;

public class Domain {


    protected String id;

    /**
     * -1 marks a row not yet saved; saved() tests for 0 or more.
     */
    protected int _id = -1;

    public boolean isLocal() {
        // True whenever Utilities.isInteger rejects the string id.
        return !Utilities.isInteger(id);
    }

    public static final String ID = "ID";
    public static final String _ID = "_ID";

    public static int findPosition(Domain t, List<?> list) {
        if (t == null) {
            return -1;
        }
        return findPosition(t.id, list);
    }

    /**
     * Linear scan for the first element whose id equals the given one; every element must be a
     * Domain with a non-null id. With ids 3 and 5, id 9 ends with i at 2, equal to the size, so
     * the result is -1.
     */
    public static int findPosition(String id, List<?> list) {
        int i = 0;
        for (Domain t : (List<Domain>)list) {
            if (t.id.equals(id)) {
                break;
            }
            i++;
        }
        return i >= list.size() ? -1 : i;
    }

    public String getId() {
        return id;
    }

    public int get_id() {
        return _id;
    }

    public boolean saved() {
        return _id >= 0;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }
}
