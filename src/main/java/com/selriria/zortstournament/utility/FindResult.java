package com.selriria.zortstournament.utility;

import java.util.ArrayList;

/**
 * A list of found items with a total count kept apart from size(), e.g. the unfiltered number of
 * rows while the list holds a filtered part of them.
 */
public class FindResult<T> extends ArrayList<T> {

    private int count = 0;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
