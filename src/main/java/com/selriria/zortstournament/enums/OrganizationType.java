/*
 * Organization kinds with display labels and grouping checks. TOURNAMENT and GROUP both show
 * "Tournament".
 */
package com.selriria.zortstournament.enums;

public enum OrganizationType {
	NONE("None"),
	TEAM("Team"),
	CLUB("Club"),
	HIGH_SCHOOL("School"),
	CAMP("Camp"),
	LEAGUE("League"), // League
	TOURNAMENT("Tournament"), // Tournament
	GROUP("Tournament"); // Tournament

	String name;

	OrganizationType(final String name) {
		this.name = name;
	}

	/**
	 * True only for LEAGUE and TOURNAMENT. GROUP shares TOURNAMENT's label but returns false here.
	 */
	public boolean isLeague() {
		return this == OrganizationType.LEAGUE || this == OrganizationType.TOURNAMENT;
	}

	public boolean isTeamOrClub() {
		return this == OrganizationType.TEAM || this == OrganizationType.CLUB;
	}

	/**
	 * HIGH_SCHOOL displays as "School", and it is grouped with TEAM here.
	 */
	public boolean isTeamOrSchool() {
		return this == OrganizationType.TEAM || this == OrganizationType.HIGH_SCHOOL;
	}

	@Override
	public String toString() {
		return name;
	}
}
