/*
 * Grade and school-division levels, each with a public display label.
 */
package com.selriria.zortstournament.enums;

public enum DivisionGrade {
	KINDERGARTEN("Kindergarten"),
	GRADE_1ST("1st Grade"),
	GRADE_2ND("2nd Grade"),
	GRADE_3RD("3rd Grade"),
	GRADE_4TH("4th Grade"),
	GRADE_5TH("5th Grade"),
	GRADE_6TH("6th Grade"),
	GRADE_7TH("7th Grade"),
	GRADE_8TH("8th Grade"),
	GRADE_9TH("9th Grade"),
	GRADE_10TH("10th Grade"),
	GRADE_11TH("11th Grade"),
	GRADE_12TH("12th Grade"),
	MIDDLE_SCHOOL("Middle School"),
	FRESHMAN("Freshman"),
	SOPHOMORE("Sophomore"),
	JUNIOR_VARSITY("Junior Varsity"),
	SENIOR_VARSITY("Senior Varsity"),
	HIGH_SCHOOL("High School");

	/**
	 * toString is not overridden, so code that shows the label must read this field. name()
	 * returns the identifier, such as GRADE_1ST.
	 */
	public final String name;

	DivisionGrade(final String name) {
		this.name = name;
	}
}
