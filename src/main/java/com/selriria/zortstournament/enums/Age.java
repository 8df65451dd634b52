/*
 * Age and school-level choices, each with a display label returned by toString. The static
 * builders return a new mutable list each time. Each list starts with a placeholder, or a constant
 * the caller picks, followed by either the youth ages 3U to 18U plus Adult or the four high school
 * levels.
 */
package com.selriria.zortstournament.enums;

import java.util.ArrayList;
import java.util.List;

public enum Age {
	NONE("-Age-"),
	NONE_HS("-Level-"), // only used for High School
	NONE_MIN("-Min-"),
	NONE_MAX("-Max-"),
	BLANK(""),
	U3("3U"),
	U4("4U"),
	U5("5U"),
	U6("6U"),
	U7("7U"),
	U8("8U"),
	U9("9U"),
	U10("10U"),
	U11("11U"),
	U12("12U"),
	U13("13U"),
	U14("14U"),
	U15("15U"),
	U16("16U"),
	U17("17U"),
	U18("18U"),
	ADULT("Adult"),
	// Only used for High School
	FRESHMAN("Freshman"),
	SOPHOMORE("Sophomore"),
	JUNIOR_VARSITY("JV"),
	VARSITY("Varsity");

	/**
	 * This is the display label and is separate from name(), which still returns the constant
	 * identifier.
	 */
	private String name;

	Age(final String name) {
		this.name = name;
	}

	/**
	 * Gives NONE followed by the 17 core entries, 18 items in all.
	 */
	public static List<Age> ages() {
		List<Age> list = new ArrayList<>();
		list.add(NONE);
		addCore(list);
		return list;
	}

	/**
	 * The caller's constant goes first without any check, so passing U5 puts U5 in the list twice.
	 */
	public static List<Age> ages(final Age age) {
		List<Age> list = new ArrayList<>();
		list.add(age);
		addCore(list);
		return list;
	}

	/**
	 * Same as ages() but with an empty-label first item.
	 */
	public static List<Age> ages_() {
		List<Age> list = new ArrayList<>();
		list.add(BLANK);
		addCore(list);
		return list;
	}

	private static void addCore(List<Age> list) {
		list.add(U3);
		list.add(U4);
		list.add(U5);
		list.add(U6);
		list.add(U7);
		list.add(U8);
		list.add(U9);
		list.add(U10);
		list.add(U11);
		list.add(U12);
		list.add(U13);
		list.add(U14);
		list.add(U15);
		list.add(U16);
		list.add(U17);
		list.add(U18);
		list.add(ADULT);
	}

	/**
	 * Gives NONE_HS, then Freshman, Sophomore, JV and Varsity. NONE_MIN and NONE_MAX are not added
	 * by any of these builders.
	 */
	public static List<Age> agesHS() {
		List<Age> list = new ArrayList<>();
		list.add(NONE_HS);
		addCoreHS(list);
		return list;
	}

	public static List<Age> agesHS(final Age age) {
		List<Age> list = new ArrayList<>();
		list.add(age);
		addCoreHS(list);
		return list;
	}

	public static List<Age> agesHS_() {
		List<Age> list = new ArrayList<>();
		list.add(BLANK);
		addCoreHS(list);
		return list;
	}

	private static void addCoreHS(List<Age> list) {
		list.add(FRESHMAN);
		list.add(SOPHOMORE);
		list.add(JUNIOR_VARSITY);
		list.add(VARSITY);
	}

	public boolean selected() {
		// This depends on declaration order. It is true for U3 and every later constant, including
		// ADULT and the school levels. It is false for the placeholders.
		return ordinal() >= Age.U3.ordinal();
	}

	@Override
	public String toString() {
		return name;
	}
}
