/*
 * Holds the score state shared by every kind of game (home and visitor scores, a final-score flag,
 * the forfeit side, notes, set data and a penalty list) plus the column names used to store them.
 * setPenaltiesJson parses a JSON array text and replaces the contents of the penalty list. The
 * static isScoreable decides whether a team membership may enter scores: it checks the role first,
 * then the season's open scoring, and only then the game's canScore hook. activeBracket and
 * canScore both return false here; LeagueGame overrides them.
 */
package com.selriria.zortstournament.domain.event.game;

import android.content.Context;

import com.selriria.zortstournament.domain.MyTeam;
import com.selriria.zortstournament.domain.Penalty;
import com.selriria.zortstournament.domain.SyncColumns;
import com.selriria.zortstournament.domain.event.Event;
import com.selriria.zortstournament.enums.HomeVisitor;
import com.selriria.zortstournament.enums.InvitedStatus;
import com.selriria.zortstournament.enums.PenaltyType;
import com.selriria.zortstournament.enums.Role;
import com.selriria.zortstournament.utility.Utilities;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base Game class.
 *
 */
public abstract  class Game extends Event {

	private String TAG = Game.class.getName();

    /**
     * Column names for the game-level fields only, taken from Entry in the same order. LeagueGame
     * declares its own PROJECTION, which hides this one rather than extending it.
     */
    public static final String[] PROJECTION = new String[] {
        Entry.COLUMN_NAME_HOME_SCORE,
        Entry.COLUMN_NAME_VISITOR_SCORE,
        Entry.COLUMN_NAME_FINAL_SCORE,
        Entry.COLUMN_NAME_LAST_NOTE,
        Entry.COLUMN_NAME_UPDATED,
        Entry.COLUMN_NAME_FORFEIT,
        Entry.COLUMN_NAME_PENALTIES_JSON,
        Entry.COLUMN_NAME_GAME_TYPE_ID,
        Entry.COLUMN_NAME_GAME_SET,
        Entry.COLUMN_NAME_GAME_SETS
    };
    
	/**
	 * Null means no score has been recorded. LeagueGame's title methods append a score only when
	 * it is non-null.
	 */
	private Integer homeScore = null;
	private Integer visitorScore = null;
	private boolean finalScore = false;
	private String penaltiesJson = "";
    	
	
    protected String gameTypeId;
    private String lastNote;
    private Date updated;
    private HomeVisitor forfeit;
    private String summary;
    /**
     * The live list returned by getPenalties. setPenaltiesJson clears and refills whatever list is
     * held here, including one passed to setPenalties.
     */
    private List<Penalty> penalties = new ArrayList<Penalty>();
	private int set = -1;
	private String sets = "";

	public boolean activeBracket(Context context){
		return false;
    }

	/**
	 * Add any additional entries for this event subclass to be sent to server on updates and inserts
	 * @param map
	 */
	@Override
	protected void addToMap(Map<String, Object> map) {   }
	
	/**
	 * Base hook used by the last check in isScoreable. It returns false, so a game type without an
	 * override can be scored only through a privileged role or open scoring.
	 */
	public boolean canScore(MyTeam myTeam) {
		return false;
	}
	
	public HomeVisitor getForfeit() {
		return forfeit;
	}
	public String getGameTypeId() {
		return gameTypeId;
	}
	public Integer getHomeScore() {
		return homeScore;
	}
	public String getLastNote() {
		return lastNote;
	}
	public List<Penalty> getPenalties() {
		return penalties;
	}
	public String getPenaltiesJson() {
		return penaltiesJson;
	}
	public int getSet() {
		return set;
	}
	public String getSets() {
		return sets;
	}
	public String getSummary() {
		return summary;
	}
	public Date getUpdated() {
		return updated;
	}
	public Integer getVisitorScore() {
		return visitorScore;
	}
	public boolean isFinalScore() {
		return finalScore;
	}
	
    
	/**
	 * Three checks run in order. An accepted membership with an admin, staff, score-keeper or
	 * referee role may always score. Otherwise, in an open-scoring season, the open-scoring branch
	 * returns its own answer without ever consulting canScore.
	 */
	public static boolean isScoreable(MyTeam myTeam, Game game) {
		if(myTeam.getStatus().equals(InvitedStatus.ACCEPTED) && (myTeam.getRole().isLeagueAdminOrStaff() ||
				myTeam.getRole().equals(Role.SCORE_KEEPER) || myTeam.getRole().equals(Role.REFEREE))) {
			return true;
		}
		
		if(myTeam.getSeason().isOpenScoring()) {
			Calendar minus1Hr = Calendar.getInstance();
			Date now = minus1Hr.getTime();
			Date gameStart = game.getStartTime();
			// The calendar starts at the current time, which is read into now, and is then reset
			// to the game's end time plus one hour. Example: with an end of 18:00 the cutoff is
			// 19:00, so at 19:30 a game marked final is closed, while a game not yet final stays
			// open.
			minus1Hr.setTime(game.getEndTime());
			minus1Hr.add(Calendar.HOUR, 1);

			Date gameEnd = minus1Hr.getTime();
			if(now.compareTo(gameStart) < 0) {  //wait until start
				return false;
			} else if(game.isFinalScore() && now.compareTo(gameEnd) > 0) {  //close 1Hr after end
				return false;
			} 
			return true;
		}	
		
		// Reached only when the season is not open scoring. Here the subclass's canScore decides,
		// for teams whose status is ACCEPTED.
		if(game.canScore(myTeam) && myTeam.getStatus().equals(InvitedStatus.ACCEPTED)) {
			return true;
		} 
		return false;
	}
    
	
    public void setFinalScore(boolean finalScore) {
		this.finalScore = finalScore;
	}
    
    public void setForfeit(HomeVisitor forfeit) {
		this.forfeit = forfeit;
	}
    
    public void setGameTypeId(String gameTypeId) {
		this.gameTypeId = gameTypeId;
	}
    
    public void setHomeScore(Integer homeScore) {
		this.homeScore = homeScore;
	}
    
    public void setLastNote(String lastNote) {
		this.lastNote = lastNote;
	}
  
    public void setPenalties(List<Penalty> penalties) {
		this.penalties = penalties;
	}
    
    /**
     * The raw text is stored first, so getPenaltiesJson returns it even if parsing fails. Blank
     * text returns before the clear and leaves the current penalty list as it is.
     */
    public void setPenaltiesJson(String penaltiesJson) {
    	this.penaltiesJson = penaltiesJson;
    	if(Utilities.blank(penaltiesJson)) {
    		return;
    	}
    	
        //TODO: moving forward, what if user already set the penalties??? 
		this.penalties.clear(); 
		// Each element must be an object with id, type, date, createdBy, team, player, playerName
		// and note. A missing key raises JSONException, which is only printed; penalties parsed
		// before the bad element stay in the list. A type text that is not a PenaltyType constant
		// makes valueOf throw IllegalArgumentException, which is not caught here.
		try {
			JSONArray arr = new JSONArray(penaltiesJson);
			for(int i=0; i< arr.length(); i++) {
				Penalty p = new Penalty();
				p.id = ((JSONObject)arr.get(i)).getInt("id");
				p.type = PenaltyType.valueOf(((JSONObject)arr.get(i)).getString("type"));
				p.date = ((JSONObject)arr.get(i)).getInt("date");
				p.createdBy = ((JSONObject)arr.get(i)).getInt("createdBy");
				p.team = ((JSONObject)arr.get(i)).getInt("team");
				p.player = ((JSONObject)arr.get(i)).getString("player");
				p.playerName = ((JSONObject)arr.get(i)).getString("playerName");
				p.note = ((JSONObject)arr.get(i)).getString("note");
				this.penalties.add(p);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setSet(int set) {
		this.set = set;
	}
    
    public void setSets(String sets) {
		this.sets = sets;
	}
    
    /**
     * Protected because subclasses build the summary, as LeagueGame does from setTransients.
     */
    protected void setSummary(String summary) {
		this.summary = summary;
	}

    public void setUpdated(Date updated) {
		this.updated = updated;
	}
    
    public void setVisitorScore(Integer visitorScore) {
		this.visitorScore = visitorScore;
	}

    /** Defines the database table */
    public static abstract class Entry implements SyncColumns {
        public static final String COLUMN_NAME_HOME_SCORE = "home_score";
        public static final String COLUMN_NAME_VISITOR_SCORE = "visitor_score";
        public static final String COLUMN_NAME_FINAL_SCORE = "final_score";
        public static final String COLUMN_NAME_LAST_NOTE = "last_note";
        public static final String COLUMN_NAME_UPDATED = "updated";
        public static final String COLUMN_NAME_FORFEIT = "forfeit";
        public static final String COLUMN_NAME_PENALTIES_JSON = "penalties_json";
        public static final String COLUMN_NAME_GAME_TYPE_ID = "game_type_id";
        public static final String COLUMN_NAME_GAME_SET = "game_set";
        public static final String COLUMN_NAME_GAME_SETS = "game_sets";
    }


}
