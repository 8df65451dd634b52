/*
 * Extends the base game with two competing team ids, a refereeing team and tournament bracket
 * data, and turns them into display labels. setTransients takes a MyTeam whose helper holds
 * preloaded teams, clubs and divisions. It copies the season's seed-hiding flag, computes names,
 * full names and icons for both sides, builds the HTML summary through homeTitle and visitorTitle,
 * and picks a division name. homeName and visitorName mirror each other side for side. clubIn and
 * getOpponent load teams through TeamHelper on each call.
 */
package com.selriria.zortstournament.domain.event.game;

import android.content.Context;
import android.util.Log;

import com.selriria.zortstournament.dao.DivisionHelper;
import com.selriria.zortstournament.dao.EventHelper;
import com.selriria.zortstournament.dao.TeamHelper;
import com.selriria.zortstournament.domain.Division;
import com.selriria.zortstournament.domain.MyTeam;
import com.selriria.zortstournament.domain.Season;
import com.selriria.zortstournament.domain.SyncColumns;
import com.selriria.zortstournament.domain.Team;
import com.selriria.zortstournament.enums.BracketSeedSource;
import com.selriria.zortstournament.utility.SetTransientsHelper;
import com.selriria.zortstournament.utility.Utilities;

import java.util.Map;

/**
 * League Game
 */
public class LeagueGame extends Game {

	private static final String TAG = LeagueGame.class.toString()
	;
	
	/**
	 * Only the league-specific columns, in Entry order. The base Game.PROJECTION is hidden by this
	 * field, not extended.
	 */
	public static final String[] PROJECTION = new String[] {
        Entry.COLUMN_NAME_HOME_TEAM_ID,
        Entry.COLUMN_NAME_VISITOR_TEAM_ID,
        Entry.COLUMN_NAME_REFFING_TEAM_ID,
        Entry.COLUMN_NAME_HOME_NAME,
        Entry.COLUMN_NAME_VISITOR_NAME,
        Entry.COLUMN_NAME_BRACKET_GAME,
        Entry.COLUMN_NAME_BRACKET_ROUND,
        Entry.COLUMN_NAME_BRACKET_HOME_GAME,
        Entry.COLUMN_NAME_BRACKET_HOME_GAME_WINNER,
        Entry.COLUMN_NAME_BRACKET_VISITOR_GAME,
        Entry.COLUMN_NAME_BRACKET_VISITOR_GAME_WINNER,
        Entry.COLUMN_NAME_BRACKET_HOME_SEED,
        Entry.COLUMN_NAME_BRACKET_VISITOR_SEED,
        Entry.COLUMN_NAME_CHALLONGE_MATCH_ID,
        Entry.COLUMN_NAME_BRACKET_ID,
        Entry.COLUMN_NAME_BRACKET_NAME,
        Entry.COLUMN_NAME_BRACKET_START_SEED,
        Entry.COLUMN_NAME_BRACKET_SEED_SOURCE,
    };
    /**
     * Either team id may be null or blank for an unfilled slot, which is why the name methods fall
     * back to stored names, feeder games or seeds.
     */
    private String homeId, visitorId, reffingId;
    private String homeName, visitorName;

	/**
	 * A non-blank value marks a bracket game. It switches the name methods to rank-prefixed
	 * labels, sends setTransients into its seeding branch and makes activeBracket return false.
	 */
	private String bracketGame;
	private String bracketRound;
	/**
	 * Feeder game label for the home slot. It is paired with bracketHomeWinner to choose Winner or
	 * Loser in the fallback label.
	 */
	private String bracketHomeGame;
	boolean bracketHomeWinner;
	private String bracketVisitorGame;
	boolean bracketVisitorWinner;
	/**
	 * Seed text, shown as that value followed by Seed when no team, stored name or feeder game is
	 * available.
	 */
	private String bracketHomeSeed;
	private String bracketVisitorSeed;

	//challonge data if there are any
	private String challongeMatchId;	
	
	/**
	 * Filled by setTransients. It holds the seed label, or the club name with a rank prefix in
	 * bracket games once the club is found.
	 */
	private String fullHomeName;
	private String fullVisitorName;

	private String divisionName;
	private String homeIconKey, visitorIconKey;
	
	private String bracketId, bracketName;
	private Integer bracketStartSeed;
	private String homeIconUrl, visitorIconUrl;
	/**
	 * Defaults to overall ranking; only POOL_RANKING switches setTransients to subdivision rank
	 * labels.
	 */
	private BracketSeedSource bracketSeedSource = BracketSeedSource.OVERALL_RANKING;
	/**
	 * Copied from the season in setTransients. Until then it is false, so labels built earlier
	 * show seeds.
	 */
	private boolean hideBracketSeed = false;

	/**
	 * A blank id never matches. A null home or visitor id is skipped rather than compared.
	 */
	public boolean teamIn(String teamId) {
		if(Utilities.blank(teamId)) return false;

		if(this.homeId != null) {
			if(teamId.equals(this.homeId)) {
				return true;
			}
		}

		if(this.visitorId != null) {
			if(teamId.equals(this.visitorId)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Loads each non-blank side from the database, home first, and returns on the first
	 * organization match. It relies on find returning a team for that id, since getOrganizationId
	 * is called on the result directly.
	 */
	public boolean clubIn(Context context, String orgId) {
		if(Utilities.blank(orgId)) return false;
		
		if(!Utilities.blank(this.homeId)) {
			Team homeTeam = new TeamHelper(context).find(this.homeId);
			if(homeTeam.getOrganizationId().equals(orgId)) {
				return true;
			}
		}
		
		if(!Utilities.blank(this.visitorId)) {
			Team visitorTeam = new TeamHelper(context).find(this.visitorId);
			if(visitorTeam.getOrganizationId().equals(orgId)) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Add any additional entries for this event subclass to be sent to server on updates and inserts
	 * @param map
	 */
	@Override
	protected void addToMap(Map<String, Object> map) {
		// Only the two team ids are sent, and either may be null when a slot is empty.
		map.put("homeTeam", homeId);
		map.put("visitorTeam", visitorId);
	}
	
	/**
	 * Joins homeTitle and visitorTitle with an @ and wraps the viewer's own side in bold tags,
	 * found by comparing the membership's team id with each team's id. Example: Hawks score 3,
	 * Owls score 1, viewer on Owls gives Hawks 3 @ <b>Owls 1</b>. A team missing from the helper
	 * map gets its fallback label and is never bolded.
	 */
	private void summary(MyTeam myTeam) {
		SetTransientsHelper x = myTeam.getSetTransientsHelper();
		Team homeTeam = x.teams.get(getHomeId());
		Team visitorTeam = x.teams.get(getVisitorId());
		String homeSummary = homeTitle(homeTeam);
		String visitorSummary = visitorTitle(visitorTeam);

		if(Utilities.blank(myTeam.getTeamId())) {
			setSummary(homeSummary + " @ " + visitorSummary);
		} else if(homeTeam != null && myTeam.getTeamId().equals(homeTeam.getId()) ) {
			setSummary("<b>" + homeSummary + "</b> @ " + visitorSummary);
		} else if(visitorTeam != null && myTeam.getTeamId().equals(visitorTeam.getId())) {
			setSummary(homeSummary + " @ <b>" + visitorSummary + "</b>");
		} else {

			setSummary(homeSummary + " @ " + visitorSummary);
		}
	}

	/**
	 * @param myTeam
	 * @return the home team if the given team is the away team and viceversa.
	 */
	public Team getOpponent(Team myTeam, Context context) {
		// Any team that is not the home team, including one not in this game, gets the home team
		// back. Returns null when the chosen id is blank.
		String opId = myTeam.getId().equals(this.homeId) ? this.visitorId : this.homeId;
		if(Utilities.blank(opId)) return null;
		
		return new TeamHelper(context).find(opId);
	}
	
	/**
	 * Appends the home score only once one exists. For example, Hawks becomes Hawks 3, while TBA
	 * stays TBA before scoring.
	 */
	public String homeTitle(Team t1) {
		String homeTeamTitle = homeName(t1);
		if(getHomeScore() != null) {
			homeTeamTitle += " " + getHomeScore();
		} 
		return homeTeamTitle;
	}

	/**
	 * Fallback order: a loaded team, then the stored homeName, then the feeder game (e.g. [7]
	 * Winner), then the seed (e.g. 2 Seed, or just Seed when seeds are hidden), else TBA.
	 * setTransients stores this method's result into homeName. After that, calls without a team
	 * return the stored label instead of reaching the feeder or seed cases.
	 */
	public String homeName(Team t1) {
		String homeTeamLabel = "TBA";
		if(!Utilities.blank(t1)) { //are they inside this team??
			if(Utilities.blank(bracketGame)) { //regular game, just use alpha...no matter if tournament or just game. 
				homeTeamLabel = t1.fullClubName();
			} else { //tournament...is there a seed given?
				// In a bracket game, a non-blank, nonzero overall rank is prefixed (rank 4 gives 4
				// then the club name) unless the season hides seeds.
				if(!Utilities.blankOrZero(t1.getOverallStanding().getRank())) {  //if so, show them
					if(!hideBracketSeed) {
						homeTeamLabel = t1.getOverallStanding().getRank() + " " + t1.fullClubName();
					} else {
						homeTeamLabel = t1.fullClubName();
					}
				} else { 
					homeTeamLabel = t1.fullClubName(); //else, show alpha
				}
			}
		} else if(!Utilities.blank(homeName)) {
			homeTeamLabel = homeName;
		} else if(!Utilities.blank(this.bracketHomeGame)) { 
			homeTeamLabel = "[" + bracketHomeGame + "]" + (bracketHomeWinner ? " Winner" : " Loser");
    	} else if(!Utilities.blank(this.bracketHomeSeed)) { 
    		if(!hideBracketSeed) {
    			homeTeamLabel = this.bracketHomeSeed + " Seed";
    		} else {
    			homeTeamLabel = "Seed";
    		}
    	} 
		return homeTeamLabel;
	}
	
	public String visitorTitle(Team t2) {
		String visitingTeamTitle = visitorName(t2);
		if(getVisitorScore() != null) {
			visitingTeamTitle += " " + getVisitorScore();
		}
		return visitingTeamTitle;
	}

	/**
	 * Same fallback order as homeName for the visitor side. The seed branch tests hideBracketSeed
	 * the other way round but yields the same labels.
	 */
	public String visitorName(Team t2) {
		String visitingTeamLabel = "TBA";
		if(!Utilities.blank(t2)) { //are they inside this team??
			if(Utilities.blank(bracketGame)) { //regular game, just use alpha...no matter if tournament or just game.
				visitingTeamLabel = t2.fullClubName();
			} else { //tournament...is there a seed given?
				if(!Utilities.blankOrZero(t2.getOverallStanding().getRank())) { 
					if(!hideBracketSeed) {
						visitingTeamLabel = t2.getOverallStanding().getRank() + " " + t2.fullClubName();
					} else {
						visitingTeamLabel = t2.fullClubName();
					}
				} else { 
					visitingTeamLabel = t2.fullClubName(); //else, show alpha
				}
			}
		} else if(!Utilities.blank(visitorName)) {  //or by overriding name via the database
			visitingTeamLabel = visitorName;
		} else if(!Utilities.blank(this.bracketVisitorGame)) { 
			visitingTeamLabel = "[" + bracketVisitorGame + "]" + (bracketVisitorWinner ? " Winner" : " Loser");
    	} else if(!Utilities.blank(this.bracketVisitorSeed)) {
    		if(hideBracketSeed) {
    			visitingTeamLabel = "Seed";
    		} else {
    			visitingTeamLabel = this.bracketVisitorSeed + " Seed";
    		}
    	}
		return visitingTeamLabel;
	}

	/**
	 * Before setTransients has run, the summary is null and the text ends in - null.
	 */
	@Override
    public String title() {
		return getType().toString() + " - " + getSummary();
    }
	
	@Override
	public void setTransients(MyTeam myTeam) {
		// Runs the base transients first. hideBracketSeed must then be set before homeName and
		// visitorName, because both read it.
		super.setTransients(myTeam);
		
		SetTransientsHelper x = myTeam.getSetTransientsHelper();
		Team homeTeam = x.teams.get(getHomeId());
		Team visitorTeam = x.teams.get(getVisitorId());
		Season s = myTeam.getSeason();

		hideBracketSeed = s.isHideBracketSeed();
		setHomeName(homeName(homeTeam));
		setVisitorName(visitorName(visitorTeam));

		// Seed labels are the default full names. They are replaced below when the team's club is
		// in the helper's clubs map; a team whose club is missing keeps the seed label or empty
		// text.
		setFullHomeName(!Utilities.blank(bracketHomeSeed) ? bracketHomeSeed + " Seed" : "");
		setFullVisitorName(!Utilities.blank(bracketVisitorSeed) ? bracketVisitorSeed + " Seed" : "");

		if(homeTeam != null && x.clubs.containsKey(homeTeam.getOrganizationId())) {
			this.homeIconKey = x.clubs.get(homeTeam.getOrganizationId()).getIconKey();
			this.homeIconUrl = x.clubs.get(homeTeam.getOrganizationId()).getIconUrl();
			this.fullHomeName = homeTeam.fullClubName();
			if(!Utilities.blank(bracketGame)) { //tournament...is there a seed given?
				// Pool ranking uses the first character of the subdivision name plus the
				// subdivision rank: name Blue with rank 2 gives B2 then the club name. The result
				// goes into both homeName and fullHomeName. This expects the season to map the
				// team's subdivision id to a non-empty name. A blank or zero subdivision rank
				// leaves the plain club name.
				if(bracketSeedSource.equals(BracketSeedSource.POOL_RANKING)) {
					if(!Utilities.blankOrZero(homeTeam.getSubdivisionStanding().getRank())) {
						String division = s.getSubdivisionNames().get(homeTeam.getSubdivisionId()).substring(0, 1) + homeTeam.getSubdivisionStanding().getRank();
						this.homeName = fullHomeName = division + " " + homeTeam.fullClubName();
					}
				}
				else if(!Utilities.blankOrZero(homeTeam.getOverallStanding().getRank())) {  //if so, show them
					this.fullHomeName = homeTeam.getOverallStanding().getRank() + " " + this.fullHomeName;
				} 
			}
		}

		// Mirrors the home block for the visitor side.
		if(visitorTeam != null && x.clubs.containsKey(visitorTeam.getOrganizationId())) {
			this.visitorIconKey = x.clubs.get(visitorTeam.getOrganizationId()).getIconKey();
			this.visitorIconUrl = x.clubs.get(visitorTeam.getOrganizationId()).getIconUrl();
			this.fullVisitorName = visitorTeam.fullClubName();
			if(!Utilities.blank(bracketGame)) {  //tournament...is there a seed given?
				if(bracketSeedSource.equals(BracketSeedSource.POOL_RANKING)) {
					if(!Utilities.blankOrZero(visitorTeam.getSubdivisionStanding().getRank())) {
						String division = s.getSubdivisionNames().get(visitorTeam.getSubdivisionId()).substring(0, 1) + visitorTeam.getSubdivisionStanding().getRank();
						this.visitorName = fullVisitorName = division + " " + visitorTeam.fullClubName();
					}
				} else if(!Utilities.blankOrZero(visitorTeam.getOverallStanding().getRank())) { 
					Log.i(TAG, "oops made it here: " + visitorTeam.getOverallStanding().getRank() + " " + this.fullVisitorName);
					this.fullVisitorName = visitorTeam.getOverallStanding().getRank() + " " + this.fullVisitorName;
				}
			} 
		}
		// Runs after the names are settled. The summary itself recomputes labels from the team
		// objects through homeTitle and visitorTitle.
		summary(myTeam);

		// The division comes from the game's own division id, then the home team's, then the
		// visitor's, taking the first found in the helper map.
		Division d = null;
		if (!Utilities.blank(getDivisionId())) {
		    d = x.divisions.get(getDivisionId());
		}
		if(d == null && homeTeam != null) {
			d = x.divisions.get(homeTeam.getDivisionId());
		}
		if(d == null && visitorTeam != null) {
			d = x.divisions.get(visitorTeam.getDivisionId());
		}

		if(d != null) {
			this.divisionName = d.shortName();
			// The bracket name is appended only when a bracket id is also set. For example, short
			// name U12 with bracket Gold gives U12 - Gold.
			if(!Utilities.blank(bracketId)) {
				if(!Utilities.blank(bracketName)) {
					this.divisionName += " - " + bracketName;
				}
			}
		} else {
			Log.w(TAG, "no division");
		}
	}
	
	@Override 
	public boolean canScore(MyTeam myTeam) {
		// Delegates to the role; the membership status check is left to isScoreable.
		return myTeam.getRole().hasLeagueScheduleScoreAccess();
	}	

	@Override 
	public boolean activeBracket(Context context){
		// A bracket game never reports an active bracket. For other games, the division's bracket
		// games are loaded, and the first one with a home or visitor id already assigned makes the
		// result true.
		if(!Utilities.blank(bracketGame)) {
			return false;
		}

		Division division = new DivisionHelper(context).find(getDivisionId());
		for(LeagueGame lg : new EventHelper(context).getBracketGames(division, false)) {
			if(!Utilities.blank(lg.getHomeId()) || !Utilities.blank(lg.getVisitorId())) {
				return true;
			} 
		}
		return false;
	}

	public String getBracketGame() {
		return bracketGame;
	}

	public String getBracketHomeGame() {
		return bracketHomeGame;
	}

	public String getBracketHomeSeed() {
		return bracketHomeSeed;
	}
	
	public String getBracketId() {
		return bracketId;
	}
	
	public String getBracketName() {
		return bracketName;
	}

	public String getBracketRound() {
		return bracketRound;
	}

	public BracketSeedSource getBracketSeedSource() {
		return bracketSeedSource;
	}

	public Integer getBracketStartSeed() {
		return bracketStartSeed;
	}
	
	public String getBracketVisitorGame() {
		return bracketVisitorGame;
	}
	
	public String getBracketVisitorSeed() {
		return bracketVisitorSeed;
	}
	public String getChallongeMatchId() {
		return challongeMatchId;
	}
	
	public String getDivisionName() {
		return divisionName;
	}

	public String getFullHomeName() {
		return fullHomeName;
	}

	public String getFullVisitorName() {
		return fullVisitorName;
	}

	public String getHomeIconKey() {
		return homeIconKey;
	}

	public String getHomeIconUrl() {
		return homeIconUrl;
	}

	public String getHomeId() {
		return homeId;
	}

	public String getHomeName() {
		return homeName;
	}

	public String getReffingId() {
		return reffingId;
	}

	public String getVisitorIconKey() {
		return visitorIconKey;
	}

	public String getVisitorIconUrl() {
		return visitorIconUrl;
	}

	public String getVisitorId() {
		return visitorId;
	}

	public String getVisitorName() {
		return visitorName;
	}

	public boolean isBracketHomeWinner() {
		return bracketHomeWinner;
	}

	public boolean isBracketVisitorWinner() {
		return bracketVisitorWinner;
	}

	public void setBracketGame(String bracketGame) {
		this.bracketGame = bracketGame;
	}

	public void setBracketHomeGame(String bracketHomeGame) {
		this.bracketHomeGame = bracketHomeGame;
	}

	public void setBracketHomeSeed(String bracketHomeSeed) {
		this.bracketHomeSeed = bracketHomeSeed;
	}

	public void setBracketHomeWinner(boolean bracketHomeWinner) {
		this.bracketHomeWinner = bracketHomeWinner;
	}

	public void setBracketId(String bracketId) {
		this.bracketId = bracketId;
	}
	
	public void setBracketName(String bracketName) {
		this.bracketName = bracketName;
	}

	public void setBracketRound(String bracketRound) {
		this.bracketRound = bracketRound;
	}

	public void setBracketSeedSource(BracketSeedSource bracketSeedSource) {
		this.bracketSeedSource = bracketSeedSource;
	}

	public void setBracketStartSeed(Integer bracketStartSeed) {
		this.bracketStartSeed = bracketStartSeed;
	}
	
	public void setBracketVisitorGame(String bracketVisitorGame) {
		this.bracketVisitorGame = bracketVisitorGame;
	}
	
	public void setBracketVisitorSeed(String bracketVisitorSeed) {
		this.bracketVisitorSeed = bracketVisitorSeed;
	}
	
	public void setBracketVisitorWinner(boolean bracketVisitorWinner) {
		this.bracketVisitorWinner = bracketVisitorWinner;
	}
	
	public void setChallongeMatchId(String challongeMatchId) {
		this.challongeMatchId = challongeMatchId;
	}
	
	public void setDivisionName(String divisionName) {
		this.divisionName = divisionName;
	}

	public void setFullHomeName(String fullHomeName) {
		this.fullHomeName = fullHomeName;
	}

	public void setFullVisitorName(String fullVisitorName) {
		this.fullVisitorName = fullVisitorName;
	}

	public void setHomeIconKey(String homeIconKey) {
		this.homeIconKey = homeIconKey;
	}

	public void setHomeId(String homeId) {
		this.homeId = homeId;
	}

	public void setHomeName(String homeName) {
		this.homeName = homeName;
	}

	public void setReffingId(String reffingId) {
		this.reffingId = reffingId;
	}
	public void setVisitorIconKey(String visitorIconKey) {
		this.visitorIconKey = visitorIconKey;
	}

	public void setVisitorId(String visitorId) {
		this.visitorId = visitorId;
	}
	
	public void setVisitorName(String visitorName) {
		this.visitorName = visitorName;
	}

	/** Defines the database table */
    public static abstract class Entry implements SyncColumns {
    	/**
    	 * Column names for the fields above, in the order PROJECTION lists them.
    	 */
    	public static final String COLUMN_NAME_HOME_TEAM_ID = "home_team_id";
        public static final String COLUMN_NAME_VISITOR_TEAM_ID = "visitor_team_id";
        public static final String COLUMN_NAME_REFFING_TEAM_ID = "reffing_team_id";
        public static final String COLUMN_NAME_HOME_NAME = "home_name";
        public static final String COLUMN_NAME_VISITOR_NAME = "visitor_name";
    	public static final String COLUMN_NAME_BRACKET_GAME = "bracket_game";
    	public static final String COLUMN_NAME_BRACKET_ROUND = "bracket_round";
    	public static final String COLUMN_NAME_BRACKET_HOME_GAME = "bracket_home_game";
    	public static final String COLUMN_NAME_BRACKET_HOME_GAME_WINNER = "bracket_home_game_winner";
    	public static final String COLUMN_NAME_BRACKET_VISITOR_GAME = "bracket_visitor_game";
    	public static final String COLUMN_NAME_BRACKET_VISITOR_GAME_WINNER = "bracket_visitor_game_winner";
    	public static final String COLUMN_NAME_BRACKET_HOME_SEED = "bracket_home_seed";
    	public static final String COLUMN_NAME_BRACKET_VISITOR_SEED = "bracket_visitor_seed";
    	public static final String COLUMN_NAME_CHALLONGE_MATCH_ID = "challonge_match_id";
        public static final String COLUMN_NAME_BRACKET_ID = "bracket_id";
        public static final String COLUMN_NAME_BRACKET_NAME = "bracket_name";
        public static final String COLUMN_NAME_BRACKET_START_SEED = "bracket_start_seed";
        public static final String COLUMN_NAME_BRACKET_SEED_SOURCE = "bracket_seed_source";
     }
}
