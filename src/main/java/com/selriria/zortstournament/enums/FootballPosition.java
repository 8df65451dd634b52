/*
 * Football positions, each with an abbreviation and a full name.
 */
package com.selriria.zortstournament.enums;

public enum FootballPosition {
	QUARTERBACK("QB", "Quarterback"),
	RUNNING_BACK("RB", "Running Back"),
	FULLBACK("FB", "Fullback"),
	WIDE_RECEIVER("WR", "Wide Receiver"),
	TIGHT_END("TE", "Tight End"),
	LEFT_TACKLE("LT", "Left Tackle"),
	LEFT_GUARD("LG", "Left Guard"),
	CENTER("C", "Center"),
	RIGHT_GUARD("RG", "Right Guard"),
	RIGHT_TACKLE("RT", "Right Tackle"),
	DEFENSIVE_END("DE", "Defensive End"),
	DEFENSIVE_TACKLE("DT", "Defensive Tackle"),
	NOSE_TACKLE("NT", "Nose Tackle"),
	OUTSIDE_LINEBACKER("OLB", "Outside Linebacker"),
	MIDDLE_LINEBACKER("MLB", "Middle Linebacker"),
	INSIDE_LINEBACKER("ILB", "Inside Linebacker"),
	CORNERBACK("CB", "Cornerback"),
	SAFETY("S", "Safety"),
	FREE_SAFETY("FS", "Free Safety"),
	STRONG_SAFETY("SS", "Strong Safety"),
	KICKER("K", "Kicker"),
	PUNTER("P", "Punter"),
	LONG_SNAPPER("LS", "Long Snapper"),
	KICK_RETURNER("KR", "Kick Returner"),
	PUNT_RETURNER("PR", "Punt Returner");

	/**
	 * shortName holds the abbreviation, such as "QB". longName is what toString shows, such as
	 * "Quarterback".
	 */
	private final String shortName;
	private final String longName;

	FootballPosition(String shortName, String longName) {
		this.shortName = shortName;
		this.longName = longName;
	}
	@Override
	public String toString() {
		return longName;
	}
}
