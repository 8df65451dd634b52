/*
 * Offers three roster filters with labels, and list() returns all of them in declaration order.
 */
package com.selriria.zortstournament.enums;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum RoleFilter {
    PLAYERS("Players"),
    COACHES("Coaches"),
    STAFF("Staff");

    public String name;

    RoleFilter(String name) {
		this.name = name;
	}

	public static List<RoleFilter> list() { return Arrays.asList(RoleFilter.PLAYERS, RoleFilter.COACHES, RoleFilter.STAFF); }

    /**
     * Unlike list(), this returns a growable ArrayList holding only PLAYERS, so callers may add
     * more filters.
     */
    public static List<RoleFilter> players() {
        List<RoleFilter> l = new ArrayList<>();
        l.add(RoleFilter.PLAYERS);
        return l;
    }

    public String toString() { return name; }

}
