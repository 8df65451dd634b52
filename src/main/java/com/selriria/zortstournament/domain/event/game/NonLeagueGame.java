/*
 * Models a game whose other side is held only as an opponent name and a contact string, plus a
 * flag for whether the user's team is home. After the base class fills its transient fields,
 * setTransients builds the summary string. title then reads that summary back. addToMap adds this
 * type's own fields to a map passed in from the base class. canScore decides who may enter scores
 * from the caller's role and organization type.
 */
package com.selriria.zortstournament.domain.event.game;

import com.selriria.zortstournament.domain.MyTeam;
import com.selriria.zortstournament.domain.SyncColumns;
import com.selriria.zortstournament.utility.DateHelper;

import java.util.Map;

public class NonLeagueGame extends Game {
	/**
	 * Lists the three column names that Entry declares, in the same order.
	 */
	public static final String[] PROJECTION = new String[] { Entry.COLUMN_NAME_OPPONENT, Entry.COLUMN_NAME_OPPONENT_EMAIL_MOBILE, Entry.COLUMN_NAME_HOME };

	public static abstract class Entry implements SyncColumns {
		public static final String COLUMN_NAME_OPPONENT = "opponent";
		public static final String COLUMN_NAME_OPPONENT_EMAIL_MOBILE = "opponent_email_mobile";
		public static final String COLUMN_NAME_HOME = "home";
	}

	private String opponent;
	private String opponentEmailOrMobile;
	private boolean home;

	public NonLeagueGame() {
	}

	/**
	 * Returns the user's inherited teamName when home is true and the opponent otherwise;
	 * getVisitorName is its mirror.
	 */
	public String getHomeName() {
		if (isHome()) return teamName;
		else return opponent;
	}

	public String getVisitorName() {
		if (!isHome()) return teamName;
		else return opponent;
	}

	/**
	 * The map keys are camelCase and differ from the Entry column names, so
	 * "opponentEmailOrMobile" here pairs with the "opponent_email_mobile" column.
	 */
	@Override
	protected void addToMap(final Map<String, Object> m) {
		m.put("gameType", gameTypeId);
		m.put("opponent", opponent);
		m.put("opponentEmailOrMobile", opponentEmailOrMobile);
		m.put("home", home);
	}

	@Override
	public void setTransients(final MyTeam myTeam) {
		// The base setTransients runs before the summary is built here.
		super.setTransients(myTeam);
		String homeName, visitorName;
		if (isHome()) homeName = teamName;
		else homeName = opponent;
		if (!isHome()) visitorName = teamName;
		else visitorName = opponent;
		// Each score is added only when it exists. Example: home true, team "Hawks" 5,
		// opponent "Lions" 3 gives "Lions 3 @ Hawks 5".
		if (getHomeScore() != null) {
			homeName += " " + getHomeScore();
		}
		if (getVisitorScore() != null) {
			visitorName += " " + getVisitorScore();
		}
		String summaryName = visitorName + " @ " + homeName;
		// If the score is not final and an updated time exists, that time is appended in the
		// DateHelper.SDF2 format.
		if (!isFinalScore() && getUpdated() != null) summaryName += " " + DateHelper.SDF2.format(getUpdated());
		setSummary(summaryName);
	}

	@Override
	public String title() {
		// Reads the summary set by setTransients, so call that first or the title shows whatever
		// summary the object held before.
		return getType().toString() + " - " + getSummary();
	}

	@Override
	public boolean canScore(final MyTeam myTeam) {
		// Any team manager may score, and so may a manager for the team's organization type.
		return myTeam.getRole().isTeamManager() || myTeam.getRole().isManager(myTeam.getOrganizationType());
	}

	public String getOpponent() {
		return opponent;
	}

	public String getOpponentEmailOrMobile() {
		return opponentEmailOrMobile;
	}

	public boolean isHome() {
		return home;
	}

	public void setHome(final boolean home) {
		this.home = home;
	}

	public void setOpponent(final String opponent) {
		this.opponent = opponent;
	}

	public void setOpponentEmailOrMobile(String opponentEmailOrMobile) {
		this.opponentEmailOrMobile = opponentEmailOrMobile;
	}
}
