/*
 * Holds one season's settings, host details and child collections (divisions, sites, game types,
 * subdivisions, clubs, teams, roster entries and events), along with the column names and
 * projection used to read the season table. Collections are kept by reference: setters store the
 * caller's list and getters return that same list, so changes made through either side are shared.
 * A few methods derive answers from this state. getTeams(Division) filters teams by division, bye
 * club and status, getSubdivisionNames builds and caches an id-to-short-name map, and isSeasonOver
 * and isLeague read the end date and the host type.
 */
package com.selriria.zortstournament.domain;

import android.content.Context;
import android.provider.BaseColumns;

import com.selriria.zortstournament.domain.event.Event;
import com.selriria.zortstournament.domain.event.game.GameType;
import com.selriria.zortstournament.enums.Gender;
import com.selriria.zortstournament.enums.OrganizationType;
import com.selriria.zortstournament.enums.SeasonType;
import com.selriria.zortstournament.enums.SignUp;
import com.selriria.zortstournament.enums.SignUpType;
import com.selriria.zortstournament.enums.Sport;
import com.selriria.zortstournament.enums.StandingsView;
import com.selriria.zortstournament.enums.Store;
import com.selriria.zortstournament.enums.TieBreaker;
import com.selriria.zortstournament.utility.Utilities;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class Season extends SyncedDomain {

    private final String TAG = Season.class.getName();

    /**
     * Columns requested when querying the season table, starting with the BaseColumns _ID.
     * Season.Entry and Entry name the same nested class, so the mixed prefixes change nothing. The
     * order sets the cursor column indices, so any reader that reads by position depends on it,
     * and a new column must also be added to Entry.
     */
    public static final String[] PROJECTION = new String[]{
            Season.Entry._ID,
            Season.Entry.COLUMN_NAME_ID,
            Season.Entry.COLUMN_NAME_NAME,
            Season.Entry.COLUMN_NAME_HOST_ID,
            Season.Entry.COLUMN_NAME_HOST_TYPE,
            Season.Entry.COLUMN_NAME_HOST_NAME,
            Season.Entry.COLUMN_NAME_HOST_ICON,
            Season.Entry.COLUMN_NAME_HOST_ICON_URL,
            Season.Entry.COLUMN_NAME_MY_TEAM_ID,
            Season.Entry.COLUMN_NAME_TIE_BREAKER,
            Season.Entry.COLUMN_NAME_START_DATE,
            Season.Entry.COLUMN_NAME_END_DATE,
            Season.Entry.COLUMN_NAME_SIGN_UP,
            Season.Entry.COLUMN_NAME_SIGN_UP_TYPE,
            Season.Entry.COLUMN_NAME_SPORTS,
            Season.Entry.COLUMN_NAME_GENDERS,
            Season.Entry.COLUMN_NAME_ADDRESS,
            Season.Entry.COLUMN_NAME_LATITUDE,
            Season.Entry.COLUMN_NAME_LONGITUDE,
            Season.Entry.COLUMN_NAME_TIME_ZONE,
            Season.Entry.COLUMN_NAME_DIRTY,
            Season.Entry.COLUMN_NAME_TYPE,
            Season.Entry.COLUMN_NAME_SYNC_FAILURES,
            Season.Entry.COLUMN_NAME_DESCRIPTION,
            Season.Entry.COLUMN_NAME_EMAIL,
            Season.Entry.COLUMN_NAME_PHONE,
            Season.Entry.COLUMN_NAME_POINT_BASED_STANDINGS,
            Season.Entry.COLUMN_NAME_HIDE_OVERALL_STANDINGS,
            Season.Entry.COLUMN_NAME_SCORE_DEFAULT_UPDATE,
            Season.Entry.COLUMN_NAME_ELIGIBILITY_JSON,
            Season.Entry.COLUMN_NAME_COACH_ELIGIBILITY_JSON,
            Season.Entry.COLUMN_NAME_DIVISION_ELIGIBILITY_JSON,
            Season.Entry.COLUMN_NAME_ROSTER_EDIT_CUTOFF,
            Season.Entry.COLUMN_NAME_LATE_ROSTER_EDIT_CUTOFF,
            Season.Entry.COLUMN_NAME_OPEN_SCORING,
            Season.Entry.COLUMN_NAME_HIDE_BRACKET_SEED,
            Entry.COLUMN_NAME_PLAYER_CARD_JSON,
            Entry.COLUMN_NAME_PAYMENT_ACCOUNT_JSON,
            Entry.COLUMN_NAME_LATE_ROSTER_EDITING_FEE_JSON,
            Entry.COLUMN_NAME_STANDINGS_VIEW,
            Entry.COLUMN_NAME_HIDE_TEAMS,
            Entry.COLUMN_NAME_PLAYER_REGISTRATION,
            Entry.COLUMN_NAME_STORE,
            Entry.COLUMN_NAME_COMP_PLAYER_CARDS
    };

    private String name;
    private Date startDate;
    private Date endDate;
    private SignUp signUp;
    private SignUpType signUpType;
    /**
     * Has no initializer, so it is null until setSports runs, and toTeam sets it back to null;
     * callers must check for null before iterating. The same holds for genders.
     */
    private Set<Sport> sports;
    private Set<Gender> genders;
    private String address;
    private String latitude;
    private String longitude;
    private String timeZone;

    private String hostId;
    private String hostName;
    private String hostIcon;
    private String hostIconUrl;

    private String myTeamId;

    private TieBreaker tieBreaker;

    /**
     * The child collections start as empty lists, so getTeams(Division), findDivision and
     * getSubdivisionNames can iterate a freshly built object without null checks. They stay
     * non-null only until a setter is passed null.
     */
    private List<Division> divisions = new ArrayList<>();
    private List<Site> sites = new ArrayList<>();
    private List<GameType> gameTypes = new ArrayList<>();
    private List<Subdivision> subdivisions = new ArrayList<>();
    private List<Organization> clubs = new ArrayList<>();
    private List<Team> teams = new ArrayList<>();
    private List<Roster> roster = new ArrayList<>();
    private List<Event> events = new ArrayList<>();

    private SeasonType type;


    /**
     * Defaults to NONE, so isLeague can call hostType.isLeague() before setHostType has ever run.
     */
    private OrganizationType hostType = OrganizationType.NONE;

    private String description;
    private String email;
    private String phone;
    /**
     * Boxed, so it can be null as well as true or false, unlike the primitive flags below that
     * default to false.
     */
    private Boolean pointBasedStandings;

    private boolean hideOverallStandings = false;

    private boolean scoreDefaultUpdate = false;

    private String eligibilityJson;
    private String coachEligibilityJson;
    private String divisionEligibilityJson;

    private Date rosterEditCutoff;
    private Date lateRosterEditCutoff;

    private String playerCardJson;
    private String playerCardFeeJson;
    private LateRosterEditingFee lateRosterEditingFee;

    private boolean openScoring = false;
    private boolean hideBracketSeed = false;
    private boolean compPlayerCards = false;

    /**
     * Defaults to DEFAULT rather than null, so readers of a new Season get a usable view value.
     */
    private StandingsView standingsView = StandingsView.DEFAULT;

    private boolean hideTeams = false;

    private boolean playerRegistration = false;

    private Store store;

    /**
     * Returns false at once for a gender that Utilities.blank rejects. Otherwise it builds an
     * Eligibility for that gender and hands the decision to it.
     */
    public boolean requiresPlayerCard(String gender) {
        if (Utilities.blank(gender)) {
            return false;
        }
        Eligibility eligibility = new Eligibility(gender);
        return eligibility.requiresPlayerCard();
    }

    /**
     * Treats the argument as JSON object text and returns its "playerCardType" value. It returns
     * "" when the argument is blank, when the key is absent, or when parsing throws JSONException,
     * in which case the stack trace is printed first.
     */
    public String getPlayerCardType(String playerType) {
        if (Utilities.blank(playerType)) {
            return "";
        }
        try {
            // The local name shadows the playerCardJson field. What gets parsed is the playerType
            // argument, not the stored field.
            JSONObject playerCardJson = new JSONObject(playerType);
            if (playerCardJson.has("playerCardType")) {
                return playerCardJson.getString("playerCardType");
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns true for every season, whatever the eligibility settings hold.
     */
    public boolean requiresCoachCard() {
        return true;
    }

    /**
     * Stores the caller's list itself and then sorts it, so the caller's list ends up reordered as
     * well.
     */
    public void setSubdivisions(List<Subdivision> subdivisions) {
        this.subdivisions = subdivisions;

        // Uses Subdivision's natural ordering, so Subdivision must be Comparable for this call to
        // compile.
        Collections.sort(subdivisions);
    }

    /**
     * Lazy cache for getSubdivisionNames. It stays null until the first call and is never cleared
     * afterward.
     */
    private Map<String, String> subdivisionNames;

    /**
     * Builds the map on the first call from the subdivisions present at that moment and returns
     * the same map on every later call. Call setSubdivisions before the first read, or later
     * changes will not appear. If two subdivisions share an id, the one later in the list wins,
     * because HashMap.put overwrites.
     */
    public Map<String, String> getSubdivisionNames() {
        if (subdivisionNames == null) {
            subdivisionNames = new HashMap<>();
            for (Subdivision subdivision : subdivisions) {
                subdivisionNames.put(subdivision.getId(), subdivision.getShortName());
            }
        }
        return subdivisionNames;
    }

    /**
     * Returns the teams of the given division, skipping any team that belongs to a bye club, is
     * inactive or is deleted. A new list is built on each call.
     */
    public List<Team> getTeams(Division division) {
        // This local list shadows the clubs field. It gathers only the clubs that act as bye
        // placeholders, which the loop below uses to exclude their teams.
        List<Organization> clubs = new ArrayList<>();
        for (Organization club : this.clubs) {
            // The name match ignores surrounding spaces and case. A club named " bye " becomes
            // "BYE" and counts, while "Bye Week" does not. toUpperCase here uses the default
            // locale.
            if (club.getName().trim().toUpperCase().equals("BYE")) {
                clubs.add(club);
            }
        }
        List<Team> teams = new ArrayList<>();
        for (Team team : this.teams) {
            // Matching is by division id, not object identity, so a Division copy with the same id
            // selects the same teams.
            if (team.getDivisionId().equals(division.getId())) {
                if (!isBye(clubs, team)) {
                    // Example: of three teams in the division, one owned by the "BYE" club, one
                    // inactive and one active and not deleted, only the last is returned.
                    if (team.isActive() && !team.isDeleted()) {
                        teams.add(team);
                    }
                }
            }
        }
        return teams;
    }

    /**
     * True when the team's organization id equals the id of any club in the list. With an empty
     * list it is always false.
     */
    private boolean isBye(List<Organization> byes, Team team) {
        for (Organization bye : byes) {
            if (team.getOrganizationId().equals(bye.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null-safe: a season with no tie breaker set reports false instead of throwing.
     */
    public boolean isTieBreakerSos() {
        return tieBreaker != null && tieBreaker.equals(TieBreaker.STRENGTH_OF_SCHEDULE);
    }

    /**
     * Compares the device's current time with endDate. It returns true only when now is strictly
     * after the end, so the exact end instant still counts as not over. endDate must be set, or
     * Date.after throws NullPointerException.
     */
    public boolean isSeasonOver() {
        Date today = Calendar.getInstance().getTime();
        return today.after(endDate);
    }

    /**
     * Defers to the host type's own isLeague. Because hostType defaults to NONE, this works on a
     * fresh object, but not after setHostType(null).
     */
    public boolean isLeague() {
        OrganizationType hostType = getHostType();
        return hostType.isLeague();
    }

    /**
     * Clears sports and genders to null and swaps divisions for a new empty list. Other
     * collections and fields keep their values.
     */
    public void toTeam(Context ctx) {
        sports = null;
        genders = null;
        divisions = new ArrayList<>();
    }

    /**
     * Linear search returning the first division whose id equals divisionId, or null when none
     * matches or the list is empty.
     */
    public Division findDivision(String divisionId) {
        for (Division division : divisions) {
            if (division.getId().equals(divisionId)) {
                return division;
            }
        }
        return null;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Returns the stored list itself, so adding or removing clubs here changes what
     * getTeams(Division) treats as bye clubs.
     */
    public List<Organization> getClubs() {
        return clubs;
    }

    public String getCoachEligibilityJson() {
        return coachEligibilityJson;
    }

    public String getDescription() {
        return description;
    }

    public String getDivisionEligibilityJson() {
        return divisionEligibilityJson;
    }

    /**
     * Returns the live list that findDivision searches; edits through it change later lookups.
     */
    public List<Division> getDivisions() {
        return divisions;
    }

    public String getEligibilityJson() {
        return eligibilityJson;
    }

    public String getEmail() {
        return email;
    }

    public Date getEndDate() {
        return endDate;
    }

    public List<Event> getEvents() {
        return events;
    }

    public List<GameType> getGameTypes() {
        return gameTypes;
    }

    public Set<Gender> getGenders() {
        return genders;
    }

    public String getHostIcon() {
        return hostIcon;
    }

    public String getHostIconUrl() {
        return hostIconUrl;
    }

    public String getHostId() {
        return hostId;
    }

    public String getHostName() {
        return hostName;
    }

    public OrganizationType getHostType() {
        return hostType;
    }

    public Date getLateRosterEditCutoff() {
        return lateRosterEditCutoff;
    }

    public LateRosterEditingFee getLateRosterEditingFee() {
        return lateRosterEditingFee;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMyTeamId() {
        return myTeamId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPlayerCardFeeJson() {
        return playerCardFeeJson;
    }

    public String getPlayerCardJson() {
        return playerCardJson;
    }

    public Boolean getPointBasedStandings() {
        return pointBasedStandings;
    }

    public List<Roster> getRoster() {
        return roster;
    }

    public Date getRosterEditCutoff() {
        return rosterEditCutoff;
    }

    public SignUp getSignUp() {
        return signUp;
    }

    public SignUpType getSignUpType() {
        return signUpType;
    }

    public List<Site> getSites() {
        return sites;
    }

    public Set<Sport> getSports() {
        return sports;
    }

    public StandingsView getStandingsView() {
        return standingsView;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Store getStore() {
        return store;
    }

    public List<Subdivision> getSubdivisions() {
        return subdivisions;
    }

    /**
     * Returns the full stored team list with no filtering, including inactive, deleted and bye
     * teams. Use getTeams(Division) for the filtered view.
     */
    public List<Team> getTeams() {
        return teams;
    }

    public TieBreaker getTieBreaker() {
        return tieBreaker;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public SeasonType getType() {
        return type;
    }

    public boolean isCompPlayerCards() {
        return compPlayerCards;
    }

    public boolean isHideBracketSeed() {
        return hideBracketSeed;
    }

    public boolean isHideOverallStandings() {
        return hideOverallStandings;
    }

    public boolean isHideTeams() {
        return hideTeams;
    }

    public boolean isOpenScoring() {
        return openScoring;
    }

    public boolean isPlayerRegistration() {
        return playerRegistration;
    }

    public boolean isScoreDefaultUpdate() {
        return scoreDefaultUpdate;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Keeps the caller's list by reference; getTeams(Division) rescans it on every call.
     */
    public void setClubs(List<Organization> clubs) {
        this.clubs = clubs;
    }

    public void setCoachEligibilityJson(String coachEligibilityJson) {
        this.coachEligibilityJson = coachEligibilityJson;
    }

    public void setCompPlayerCards(boolean compPlayerCards) {
        this.compPlayerCards = compPlayerCards;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDivisionEligibilityJson(String divisionEligibilityJson) {
        this.divisionEligibilityJson = divisionEligibilityJson;
    }

    /**
     * findDivision searches exactly this list, so later changes to the caller's list affect
     * lookups.
     */
    public void setDivisions(List<Division> divisions) {
        this.divisions = divisions;
    }

    public void setEligibilityJson(String eligibilityJson) {
        this.eligibilityJson = eligibilityJson;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * isSeasonOver needs a non-null end date.
     */
    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setEvents(List<Event> events) {
        this.events = events;
    }

    public void setGameTypes(List<GameType> gameTypes) {
        this.gameTypes = gameTypes;
    }

    public void setGenders(Set<Gender> genders) {
        this.genders = genders;
    }

    public void setHideBracketSeed(boolean hideBracketSeed) {
        this.hideBracketSeed = hideBracketSeed;
    }

    public void setHideOverallStandings(boolean hideOverallStandings) {
        this.hideOverallStandings = hideOverallStandings;
    }

    public void setHideTeams(boolean hideTeams) {
        this.hideTeams = hideTeams;
    }

    public void setHostIcon(String hostIcon) {
        this.hostIcon = hostIcon;
    }

    public void setHostIconUrl(String hostIconUrl) {
        this.hostIconUrl = hostIconUrl;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    /**
     * Passing null here makes isLeague throw NullPointerException.
     */
    public void setHostType(OrganizationType hostType) {
        this.hostType = hostType;
    }

    public void setLateRosterEditCutoff(Date lateRosterEditCutoff) {
        this.lateRosterEditCutoff = lateRosterEditCutoff;
    }

    public void setLateRosterEditingFee(LateRosterEditingFee lateRosterEditingFee) {
        this.lateRosterEditingFee = lateRosterEditingFee;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMyTeamId(String myTeamId) {
        this.myTeamId = myTeamId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenScoring(boolean openScoring) {
        this.openScoring = openScoring;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPlayerCardFeeJson(String playerCardFeeJson) {
        this.playerCardFeeJson = playerCardFeeJson;
    }

    public void setPlayerCardJson(String playerCardJson) {
        this.playerCardJson = playerCardJson;
    }

    public void setPlayerRegistration(boolean playerRegistration) {
        this.playerRegistration = playerRegistration;
    }

    public void setPointBasedStandings(Boolean pointBasedStandings) {
        this.pointBasedStandings = pointBasedStandings;
    }

    public void setRoster(List<Roster> roster) {
        this.roster = roster;
    }

    public void setRosterEditCutoff(Date rosterEditCutoff) {
        this.rosterEditCutoff = rosterEditCutoff;
    }

    public void setScoreDefaultUpdate(boolean scoreDefaultUpdate) {
        this.scoreDefaultUpdate = scoreDefaultUpdate;
    }

    public void setSignUp(SignUp signUp) {
        this.signUp = signUp;
    }

    public void setSignUpType(SignUpType signUpType) {
        this.signUpType = signUpType;
    }

    public void setSites(List<Site> sites) {
        this.sites = sites;
    }

    public void setSports(Set<Sport> sports) {
        this.sports = sports;
    }

    public void setStandingsView(StandingsView standingsView) {
        this.standingsView = standingsView;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    /**
     * Keeps the caller's list; getTeams(Division) filters it on each call.
     */
    public void setTeams(List<Team> teams) {
        this.teams = teams;
    }

    /**
     * Null is accepted; isTieBreakerSos then reports false.
     */
    public void setTieBreaker(TieBreaker tieBreaker) {
        this.tieBreaker = tieBreaker;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setType(SeasonType type) {
        this.type = type;
    }

    /**
     * Table and column names for the season table. Implementing BaseColumns supplies the _ID
     * constant used first in PROJECTION.
     */
    public static abstract class Entry implements BaseColumns {
        public static final String TABLE_NAME = "season";
        public static final String COLUMN_NAME_ID = "id";
        public static final String COLUMN_NAME_NAME = "name";
        public static final String COLUMN_NAME_HOST_ID = "host_id";
        public static final String COLUMN_NAME_HOST_TYPE = "host_type";
        public static final String COLUMN_NAME_HOST_NAME = "host_name";
        public static final String COLUMN_NAME_HOST_ICON = "host_icon";
        public static final String COLUMN_NAME_HOST_ICON_URL = "host_icon_url";
        public static final String COLUMN_NAME_MY_TEAM_ID = "my_team_id";
        public static final String COLUMN_NAME_TIE_BREAKER = "tie_breaker";
        public static final String COLUMN_NAME_START_DATE = "start_date";
        public static final String COLUMN_NAME_END_DATE = "end_date";
        public static final String COLUMN_NAME_SIGN_UP = "sign_up";
        public static final String COLUMN_NAME_SIGN_UP_TYPE = "sign_up_type";
        public static final String COLUMN_NAME_SPORTS = "sports";
        public static final String COLUMN_NAME_GENDERS = "genders";
        public static final String COLUMN_NAME_ADDRESS = "address";
        public static final String COLUMN_NAME_LATITUDE = "latitude";
        public static final String COLUMN_NAME_LONGITUDE = "longitude";
        public static final String COLUMN_NAME_TIME_ZONE = "time_zone";
        public static final String COLUMN_NAME_DIRTY = "dirty";
        public static final String COLUMN_NAME_TYPE = "type";
        public static final String COLUMN_NAME_SYNC_FAILURES = "sync_failures";
        public static final String COLUMN_NAME_DESCRIPTION = "description";
        public static final String COLUMN_NAME_EMAIL = "email";
        public static final String COLUMN_NAME_PHONE = "phone";
        public static final String COLUMN_NAME_POINT_BASED_STANDINGS = "point_based_standings";
        public static final String COLUMN_NAME_HIDE_OVERALL_STANDINGS = "hide_overall_standings";
        public static final String COLUMN_NAME_SCORE_DEFAULT_UPDATE = "score_default_update";
        /**
         * Some stored column names are camelCase, unlike the snake_case ones around them. They
         * must be used exactly as written, since the strings name the real columns.
         */
        public static final String COLUMN_NAME_ELIGIBILITY_JSON = "eligibilityJson";
        public static final String COLUMN_NAME_COACH_ELIGIBILITY_JSON = "coach_eligibilityJson";
        public static final String COLUMN_NAME_DIVISION_ELIGIBILITY_JSON = "divisionEligibilityJson";
        public static final String COLUMN_NAME_ROSTER_EDIT_CUTOFF = "rosterEditCutoff";
        public static final String COLUMN_NAME_LATE_ROSTER_EDIT_CUTOFF = "lateRosterEditCutoff";
        public static final String COLUMN_NAME_OPEN_SCORING = "open_scoring";
        public static final String COLUMN_NAME_HIDE_BRACKET_SEED = "hide_bracket_seed";
        public static final String COLUMN_NAME_PLAYER_CARD_JSON = "playerCardJson";
        public static final String COLUMN_NAME_PAYMENT_ACCOUNT_JSON = "payment_account_json";
        public static final String COLUMN_NAME_LATE_ROSTER_EDITING_FEE_JSON = "late_roster_editing_fee_json";
        public static final String COLUMN_NAME_STANDINGS_VIEW = "standings_view";
        public static final String COLUMN_NAME_HIDE_TEAMS = "hide_teams";
        public static final String COLUMN_NAME_PLAYER_REGISTRATION = "player_registration";
        public static final String COLUMN_NAME_STORE = "store";
        public static final String COLUMN_NAME_COMP_PLAYER_CARDS = "comp_player_cards";
    }
}
