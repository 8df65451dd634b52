/*
 * School grades with display labels, an ordered list for a selector, and a lookup from identifier
 * to label.
 */
package com.selriria.zortstournament.enums;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum Grade {
	NONE("- select -"),
	PRE_K("Pre-K"),
	K("K"),
	G1("1st"),
	G2("2nd"),
	G3("3rd"),
	G4("4th"),
	G5("5th"),
	G6("6th"),
	G7("7th"),
	G8("8th"),
	G9("9th"),
	G10("10th"),
	G11("11th"),
	G12("12th"),
	ADULT("Adult");

	public String name;
	/**
	 * The keys are identifiers from name(), such as "G3", and the values are labels, such as
	 * "3rd". NONE is left out, so GRADES.get("NONE") returns null. The static block runs after the
	 * constants are built, so name() is ready to use there.
	 */
	public static final Map<String, String> GRADES;

	static {
		GRADES = new HashMap<>();
		GRADES.put(PRE_K.name(), "Pre-K");
		GRADES.put(K.name(), "K");
		GRADES.put(G1.name(), "1st");
		GRADES.put(G2.name(), "2nd");
		GRADES.put(G3.name(), "3rd");
		GRADES.put(G4.name(), "4th");
		GRADES.put(G5.name(), "5th");
		GRADES.put(G6.name(), "6th");
		GRADES.put(G7.name(), "7th");
		GRADES.put(G8.name(), "8th");
		GRADES.put(G9.name(), "9th");
		GRADES.put(G10.name(), "10th");
		GRADES.put(G11.name(), "11th");
		GRADES.put(G12.name(), "12th");
		GRADES.put(ADULT.name(), "Adult");
	}

	Grade(final String name) {
		this.name = name;
	}

	/**
	 * Lists all 16 constants in declaration order, so an index here equals the ordinal. The list
	 * is fixed-size.
	 */
	public static List<Grade> gradeSelect() {
		return Arrays.asList(NONE, PRE_K, K, G1, G2, G3, G4, G5, G6, G7, G8, G9, G10, G11, G12, ADULT);
	}

	/**
	 * Returns the grade's position in gradeSelect, or -1 if it is not found. For example, G3 comes
	 * after NONE, PRE_K, K, G1 and G2, so it gives 5. Passing null gives -1 because equals(null)
	 * is false.
	 */
	public static int selection(final Grade grade) {
		int i = 0;
		for (i = 0; i < Grade.gradeSelect().size(); i++) {
			if (Grade.gradeSelect().get(i).equals(grade)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public String toString() {
		return name;
	}
}
