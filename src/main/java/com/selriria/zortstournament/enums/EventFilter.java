/*
 * Event list filters with display labels. It offers separate choice lists for non-league and
 * league contexts.
 */
package com.selriria.zortstournament.enums;

import java.util.ArrayList;
import java.util.List;

public enum EventFilter {
	MY_GAMES("My Games"),
	ALL_GAMES("All Games"),
	JUST_GAMES("Just Games");

	private String name;

	EventFilter(final String name) {
		this.name = name;
	}

	/**
	 * Each call returns a new mutable list. Non-league gets My Games and All Games, while league
	 * gets only Just Games.
	 */
	public static List<EventFilter> nonLeague() {
		List<EventFilter> list = new ArrayList<>();
		list.add(EventFilter.MY_GAMES);
		list.add(EventFilter.ALL_GAMES);
		return list;
	}

	public static List<EventFilter> league() {
		List<EventFilter> list = new ArrayList<>();
		list.add(EventFilter.JUST_GAMES);
		return list;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
