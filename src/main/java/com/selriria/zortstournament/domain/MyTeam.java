/*
 * Represents one user's membership in a team, club, league or group for a season. It holds
 * identity and role fields stored in the my_teams table, notification settings, screen selections,
 * payment data and cached season objects. The permission checks (canEdit, canEditGames,
 * canEditRoster, canScore) combine the role, the ACCEPTED invitation status and the season's host.
 * The lookup methods filter the attached Season's collections or query DAO helpers through a
 * Context, so season and organization must be set before most of them run. Payment state arrives
 * as JSON strings that setPlayerPaidJSON and getPlayerFee parse into value objects.
 */
package com.selriria.zortstournament.domain;

import android.content.Context;
import android.util.Log;

import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.dao.DivisionHelper;
import com.selriria.zortstournament.dao.EventHelper;
import com.selriria.zortstournament.dao.GameTypeHelper;
import com.selriria.zortstournament.dao.OrganizationHelper;
import com.selriria.zortstournament.dao.SiteHelper;
import com.selriria.zortstournament.dao.TeamHelper;
import com.selriria.zortstournament.domain.event.Event;
import com.selriria.zortstournament.domain.event.game.GameType;
import com.selriria.zortstournament.domain.event.game.LeagueGame;
import com.selriria.zortstournament.enums.EligibilityStatus;
import com.selriria.zortstournament.enums.EventFilter;
import com.selriria.zortstournament.enums.Gender;
import com.selriria.zortstournament.enums.InvitedStatus;
import com.selriria.zortstournament.enums.OrganizationType;
import com.selriria.zortstournament.enums.Role;
import com.selriria.zortstournament.enums.RoleFilter;
import com.selriria.zortstournament.enums.Sport;
import com.selriria.zortstournament.enums.event.EventType;
import com.selriria.zortstournament.utility.DivisionBracket;
import com.selriria.zortstournament.utility.FindResult;
import com.selriria.zortstournament.utility.SetTransientsHelper;
import com.selriria.zortstournament.utility.Utilities;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base type that factory returns for an organization without a type; league organizations get
 * MyLeague and all other typed organizations get MyOrganization.
 */
public class MyTeam extends SyncedDomain {
    /**
     * Class.toString() yields "class " followed by the fully qualified name, and that text is used
     * as the log tag.
     */
    private static final String TAG = MyTeam.class.toString();

    private String userId;

    private String icon;
    private String iconUrl;
    private String imageUri;
    private String averageColor;
    private String custom_tabs;
    private String name;
    /**
     * Role, status and organizationType start at NONE rather than null so the permission checks
     * can call equals and isManager on them without a null guard.
     */
    private Role role = Role.NONE;
    private InvitedStatus status = InvitedStatus.NONE;
    private OrganizationType organizationType = OrganizationType.NONE;
    private String teamId;

    private String organizationId;
    private String seasonId;
    private String rosterId;
    /**
     * Starts as an empty string, not null, so the roster search has a usable value before the user
     * types anything.
     */
    private String rosterSearch = "";

    private String player;

    /**
     * The seven notify strings are copied together by setNotificationPreferences and exposed under
     * fixed keys by notificationPreferencesMap.
     */
    private String teamMessageNotify;
    private String scheduleChangeNotify;
    private String teamScoreUpdatesNotify;
    private String teamScoreNotify;
    private String divisionScoreNotify;
    private String shoutOutNotify;
    private String topStoryNotify;

    /**
     * Defaults to RELAY until setEmailReplyTo stores another choice.
     */
    private EmailReplyTo emailReplyTo = EmailReplyTo.RELAY;

    private EventFilter eventFilter;
    private RoleFilter roleFilter;
    private InvitedStatus statusFilter;

    /**
     * Starts at the epoch (0 ms) until setLastSync records a real time.
     */
    private Date lastSync = new Date(0);

    private Season season;
    private Organization organization;
    private Team team;
    private Site site;
    private Organization club;
    private Division division;
    private String seasonName;
    /**
     * Gender, sport and division act as optional filters in inGroup, and a blank value there skips
     * that filter.
     */
    private Gender gender = null;
    private Sport sport = null;
    private String bracketDivisionSelection = null;
    private String bracketBracketSelection = null;
    private Division standingsDivisionSelection = null;
    private boolean paymentDue;
    private EligibilityStatus eligibilityStatus;
    private SetTransientsHelper setTransientsHelper;

    /**
     * rosterList starts as an empty result, but eventsList starts null and stays null until
     * setEventsList runs.
     */
    private FindResult<Roster> rosterList = new FindResult<Roster>();
    private FindResult<Event> eventsList = null;
    /**
     * Both dirty flags start true, and setDirty puts both back to true at once.
     */
    private boolean isScheduleDirty = true;
    private boolean isRosterDirty = true;
    private boolean isCached = false;

    private boolean syncing = false;
    /**
     * playerPaidJSON keeps the raw text as given, while playerPaid holds the object parsed from
     * it.
     */
    private String playerPaidJSON = null;
    private PlayerPaid playerPaid = null;
    private boolean paid=false;
    private ArrayList<MyTeamDialogItem> myTeamDialogItems;

    /**
     * Builds a fresh list on every call, replacing the old one. Because the list is assigned
     * before the loop, a JSONException part way through leaves the items parsed so far in place. A
     * null array throws a NullPointerException, which is not caught here.
     */
    public void setMyTeamDialogItems(JSONArray array) {
        try {
            myTeamDialogItems = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject jo = array.getJSONObject(i);
                MyTeamDialogItem myTeamDialogItem = new MyTeamDialogItem(jo);
                myTeamDialogItems.add(myTeamDialogItem);
            }
            Log.i(TAG, "setMyTeamDialogItems: "+myTeamDialogItems.size());
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Raw fee JSON; getPlayerFee parses it again on every call.
     */
    private String playerFeeJSON = null;
    private PlayerFee playerFee;

    public String getPlayerFeeJSON() {
        return playerFeeJSON;
    }

    public void setPlayerFeeJSON(String playerFeeJSON) {
        this.playerFeeJSON = playerFeeJSON;
    }

    /**
     * Returns null only when no fee JSON is stored. Otherwise it builds a new PlayerFee from the
     * string on each call and does not read the playerFee field. If a key is missing, the
     * exception is logged and the half-filled object is still returned: with "fees" absent, id and
     * amount are set and every later field keeps its default. Only "payee" is optional.
     */
    public PlayerFee getPlayerFee() {
        if (playerFeeJSON == null)
            return null;
        PlayerFee pf = new PlayerFee();
        try {
            JSONObject jsonObject = new JSONObject(playerFeeJSON);
            pf.id = jsonObject.getInt("id");
            pf.amount = jsonObject.getDouble("amount");
            pf.fees = jsonObject.getDouble("fees");
            Log.i(TAG, "amount = "+pf.amount+" fees: "+pf.fees);
            pf.key = jsonObject.getString("key");
            if (jsonObject.has("payee"))
                pf.payee = jsonObject.getString("payee");
            pf.type = jsonObject.getString("type");
            pf.paid = jsonObject.getDouble("paid");
        }catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return pf;
    }

    /**
     * Stores the object in the field; getPlayerFee does not read this field.
     */
    public void setPlayerFee(PlayerFee playerFee) {
        this.playerFee = playerFee;
    }

    public void setAverageColor(String averageColor) {
        Log.i(TAG, "setAverageColor");
        this.averageColor = averageColor;
    }

    public String getPlayerPaidJSON() {
        return playerPaidJSON;
    }

    /**
     * The raw string is stored first, so getPlayerPaidJSON returns it even when parsing fails.
     * Blank input returns early and leaves any earlier playerPaid untouched. The parsed object is
     * installed only after every required key has been read, so a failure also keeps the previous
     * value. Of the keys read, only "subType" is optional.
     */
    public void setPlayerPaidJSON(String playerPaidJSON) {
        this.playerPaidJSON = playerPaidJSON;
        if (Utilities.blank(playerPaidJSON))
            return;
        try {
            JSONObject jsonObject = new JSONObject(playerPaidJSON);

            PlayerPaid pp = new PlayerPaid();
            pp.date = jsonObject.getLong("date");
            pp.amount = jsonObject.getDouble("amount");
            pp.fees = jsonObject.getDouble("fees");
            pp.cardType = jsonObject.getString("cardType");
            pp.last4 = jsonObject.getInt("last4");
            pp.desc = jsonObject.getString("desc");
            pp.ref = jsonObject.getString("ref");
            if (jsonObject.has("subType"))
                pp.subType = jsonObject.getString("subType");
            setPlayerPaid(pp);
        }catch (Exception e) {
            // Concatenating onto an empty string turns a null message into the text "null" before
            // it is logged.
            Log.e(TAG, ""+e.getMessage());
        }
    }

    public PlayerPaid getPlayerPaid() {
        return playerPaid;
    }

    public void setPlayerPaid(PlayerPaid playerPaid) {
        this.playerPaid = playerPaid;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    /**
     * Sets publishedGames to true as soon as one GAME or LEAGUE_GAME event is found, then stops
     * scanning. This method never sets the flag back to false, so after a list without games it
     * stays true unless setPublishedGames(false) is called. A null list throws in the loop after
     * the field has already been assigned.
     */
    public void setEventsList(FindResult<Event> eventsList) {
        this.eventsList = eventsList;
        for (Event e : eventsList) {
            if (e.getType().equals(EventType.GAME) || e.getType().equals(EventType.LEAGUE_GAME)) {
                publishedGames = true;
                break;
            }
        }
    }

    private JSONObject clubhouseJson=null;

    /**
     * Declared after setEventsList, which uses it; Java fields are visible throughout the class
     * regardless of order.
     */
    private boolean publishedGames = false;

    public MyTeam() {
        super();
    }

    /**
     * Holds the table and column names for the local my_teams table. Being abstract, it serves
     * only as a container for these constants.
     */
    public abstract static class Entry implements SyncColumns {
        public static final String TABLE_NAME = "my_teams";

        public static final String COLUMN_NAME_USER_ID = "user_id";

        public static final String COLUMN_NAME_ID = "id";

        public static final String COLUMN_NAME_NAME = "name";
        public static final String COLUMN_NAME_ICON = "icon";
        public static final String COLUMN_NAME_ICON_URL = "icon_url";
        public static final String COLUMN_NAME_IMAGE_URI = "image_uri";
        public static final String COLUMN_NAME_ROLE = "role";
        public static final String COLUMN_NAME_STATUS = "status";
        public static final String COLUMN_NAME_ORGANIZATION_TYPE = "organization_type";
        public static final String COLUMN_NAME_TEAM_ID = "team_id";
        public static final String COLUMN_NAME_ORGANIZATION_ID = "organization_id";
        public static final String COLUMN_NAME_SEASON_ID = "season_id";
        public static final String COLUMN_NAME_ROSTER_ID = "roster_id";

        public static final String COLUMN_NAME_ROSTER_SEARCH = "roster_search";

        public static final String COLUMN_NAME_PLAYER = "player";

        public static final String COLUMN_NAME_TEAM_MESSAGE_NOTIFY = "team_message_notify";
        public static final String COLUMN_NAME_SCHEDULE_CHANGE_NOTIFY = "schedule_change_notify";
        public static final String COLUMN_NAME_TEAM_SCORE_UPDATES_NOTIFY = "team_score_updates_notify";
        public static final String COLUMN_NAME_TEAM_SCORE_NOTIFY = "team_score_notify";
        public static final String COLUMN_NAME_DIVISION_SCORE_NOTIFY = "division_score_notify";
        public static final String COLUMN_NAME_SHOUT_OUT_NOTIFY= "shout_out_notify";
        public static final String COLUMN_NAME_TOP_STORY_NOTIFY= "top_story_notify";

        public static final String COLUMN_NAME_EMAIL_REPLY_TO = "email_reply_to";

        public static final String COLUMN_NAME_LAST_SYNC = "last_sync";
        public static final String COLUMN_NAME_GENDER = "gender";
        public static final String COLUMN_NAME_SPORT = "sport";

        public static final String COLUMN_NAME_STATUS_FILTER = "status_filter";
        public static final String COLUMN_NAME_EVENT_TYPE_FILTER = "event_type_filter";
        public static final String COLUMN_NAME_ROLE_FILTER = "role_filter";
        public static final String COLUMN_NAME_DIVISION = "division";
        public static final String COLUMN_NAME_SITE = "site";
        public static final String COLUMN_NAME_CLUB = "club";
        public static final String COLUMN_NAME_TEAM = "team";
        public static final String COLUMN_NAME_CUSTOM_TABS = "custom_tabs";
        public static final String COLUMN_NAME_SYNCING = "syncing";
        public static final String COLUMN_NAME_SEASON_NAME = "season_name";
        public static final String COLUMN_NAME_PAYMENT_DUE = "payment_due";
        public static final String COLUMN_NAME_ELIGIBILITY_STATUS= "eligibilityStatus";
        public static final String COLUMN_NAME_BRACKET_DIVISION_SELECTION = "bracket_division_selection";
        public static final String COLUMN_NAME_BRACKET_BRACKET_SELECTION = "bracket_bracket_selection";
        public static final String COLUMN_NAME_STANDINGS_DIVISION_SELECTION = "standings_division_selection";
        public static final String COLUMN_NAME_PLAYER_PAID_JSON = "player_paid_json";
        public static final String COLUMN_NAME_MYTEAMS = "my_teams";
        public static final String COLUMN_NAME_PLAYER_FEE_JSON = "player_fee_json";
    }

    /**
     * Names the three sync bookkeeping columns literally, then every COLUMN_NAME constant declared
     * in Entry. Column positions in a query cursor built from this array follow its order.
     */
    public static final String[] PROJECTION = {
            "_id",
            "dirty",
            "sync_failures",

            Entry.COLUMN_NAME_USER_ID,

            Entry.COLUMN_NAME_ID,

            Entry.COLUMN_NAME_ICON,
            Entry.COLUMN_NAME_ICON_URL,
            Entry.COLUMN_NAME_IMAGE_URI,
            Entry.COLUMN_NAME_NAME,
            Entry.COLUMN_NAME_ROLE,
            Entry.COLUMN_NAME_STATUS,
            Entry.COLUMN_NAME_ORGANIZATION_TYPE,
            Entry.COLUMN_NAME_TEAM_ID,
            Entry.COLUMN_NAME_ORGANIZATION_ID,
            Entry.COLUMN_NAME_SEASON_ID,
            Entry.COLUMN_NAME_ROSTER_ID,

            Entry.COLUMN_NAME_ROSTER_SEARCH,
            Entry.COLUMN_NAME_PLAYER,

            Entry.COLUMN_NAME_TEAM_MESSAGE_NOTIFY,
            Entry.COLUMN_NAME_SCHEDULE_CHANGE_NOTIFY,
            Entry.COLUMN_NAME_TEAM_SCORE_UPDATES_NOTIFY,
            Entry.COLUMN_NAME_TEAM_SCORE_NOTIFY,
            Entry.COLUMN_NAME_DIVISION_SCORE_NOTIFY,
            Entry.COLUMN_NAME_SHOUT_OUT_NOTIFY,
            Entry.COLUMN_NAME_TOP_STORY_NOTIFY,

            Entry.COLUMN_NAME_EMAIL_REPLY_TO,
            Entry.COLUMN_NAME_LAST_SYNC,
            Entry.COLUMN_NAME_GENDER,
            Entry.COLUMN_NAME_SPORT,

            Entry.COLUMN_NAME_STATUS_FILTER,
            Entry.COLUMN_NAME_EVENT_TYPE_FILTER,
            Entry.COLUMN_NAME_ROLE_FILTER,
            Entry.COLUMN_NAME_DIVISION,
            Entry.COLUMN_NAME_SITE,
            Entry.COLUMN_NAME_CLUB,
            Entry.COLUMN_NAME_TEAM,
            Entry.COLUMN_NAME_CUSTOM_TABS,
            Entry.COLUMN_NAME_SYNCING,
            Entry.COLUMN_NAME_SEASON_NAME,
            Entry.COLUMN_NAME_PAYMENT_DUE,
            Entry.COLUMN_NAME_ELIGIBILITY_STATUS,
            Entry.COLUMN_NAME_BRACKET_DIVISION_SELECTION,
            Entry.COLUMN_NAME_BRACKET_BRACKET_SELECTION,
            Entry.COLUMN_NAME_STANDINGS_DIVISION_SELECTION,
            Entry.COLUMN_NAME_PLAYER_PAID_JSON,
            Entry.COLUMN_NAME_MYTEAMS,
            Entry.COLUMN_NAME_PLAYER_FEE_JSON
    };

    public boolean isCached() {
        return isCached;
    }

    public void setCached(boolean isCached) {
        this.isCached = isCached;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * An attached organization overrides the locally stored icon key; the icon field is used only
     * while organization is null.
     */
    public String getIcon() {
        if (organization != null)
            return organization.getIconKey();
        return icon;
    }

    /**
     * Uses the same precedence as getIcon: the organization's image URI wins when an organization
     * is attached.
     */
    public String getImageUri() {
        if (organization != null)
            return organization.getImageUri();
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    /**
     * Unlike canEdit, this check does not require an ACCEPTED status.
     */
    public boolean canEditClub() {
        return role.isManager() || role.equals(Role.COACH);
    }

    /**
     * A non-blank team id takes precedence; otherwise the organization id is returned, which may
     * itself be null.
     */
    public String getTeamOrOrgId() {
        if (!Utilities.blank(teamId))
            return teamId;
        return organizationId;
    }

    /**
     * Requires organizationId and season to be set; otherwise the call throws a
     * NullPointerException.
     */
    public boolean ownsSeason() {
        return organizationId.equals(season.getHostId());
    }

    /**
     * Checks run in order. A non-accepted status always denies. League admin, staff and score
     * keeper are allowed before season is touched. A manager is allowed only when its organization
     * hosts the season, and a head coach only when the host is a HIGH_SCHOOL. For example, an
     * accepted manager whose organizationId differs from the season's host id falls through to
     * false.
     */
    public boolean canEditGames() {
        if (!status.equals(InvitedStatus.ACCEPTED))
            return false;
        if (role == Role.LEAGUE_ADMIN || role == Role.STAFF || role == Role.SCORE_KEEPER)
            return true;
        if (role.isManager() &&
                season.getHostId().equals(getOrganizationId()))
            return true;
        if (role.equals(Role.HEAD_COACH) && season.getHostType().equals(OrganizationType.HIGH_SCHOOL))
            return true;
        return false;
    }

    /**
     * Needs an ACCEPTED status plus a manager role or one of the three coach roles.
     */
    public boolean canEdit() {
        if (!status.equals(InvitedStatus.ACCEPTED))
            return false;
        if (role.isManager() || role.equals(Role.HEAD_COACH) || role.equals(Role.COACH) || role.equals(Role.ASST_COACH))
            return true;
        return false;
    }

    /**
     * After canEdit passes, a manager of the season's host type may edit any event. Other roles
     * must match the event through one of the teams from getTeams, through the club id, or, as
     * head coach of a GROUP, through gender and sport. A null group gender or sport matches any
     * event. For example, a group with gender set and sport null accepts events of that gender in
     * every sport.
     */
    public boolean canEdit(Event e) {
        if (canEdit()) {
            if (role.isManager(season.getHostType())) {
                return true;
            }
            if (!Utilities.blank(e.getTeamId())) {
                Collection<Team> teams = this.getTeams();
                for (Team team : teams) {
                    if (team.getId().equals(e.getTeamId()))
                        return true;
                }
            }
            if (!Utilities.blank(e.getClubId()) &&
                    e.getClubId().equals(organizationId))
                return true;

            if (role.equals(Role.HEAD_COACH) && organization.getType().equals(OrganizationType.GROUP)) {
                if (organization.getGender() == null || organization.getGender().equals(e.getGender()))
                    if (organization.getSport() == null || organization.getSport().equals(e.getSport()))
                        return true;
            }
        }
        return false;
    }

    /**
     * Like canEdit, requires an ACCEPTED status; the role then decides through canEditRoster.
     */
    public boolean canEditRoster() {
        if (!status.equals(InvitedStatus.ACCEPTED))
            return false;
        if (role.canEditRoster())
            return true;
        return false;
    }

    /**
     * League memberships are never in the wizard. Others are only while they have no teams and the
     * role is a manager or COACH. qtyTeams also returns 0 when organization or season is missing,
     * so an unloaded membership with a manager role counts as in the wizard.
     */
    public boolean inWizard() {
        if (organizationType.isLeague())
            return false;
        if (qtyTeams() == 0)
            return role.isManager() || role == Role.COACH;
        return false;
    }

    /**
     * Only CONTACT appends the player in parentheses. For example, player "Sam" gives the role
     * text followed by " (Sam)".
     */
    public String getRoleName() {
        if (role.equals(Role.CONTACT)) {
            return role.toString()+" ("+ getPlayer()+")";
        }
        return role.toString();
    }

    /**
     * The log line calls toString on the argument, so a null status throws before the field is
     * assigned.
     */
    public void setEligibilityStatus(EligibilityStatus eligibilityStatus) {
        Log.i(TAG, "setEligibilityStatus: "+eligibilityStatus.toString()+", id: "+this.id);
        this.eligibilityStatus = eligibilityStatus;
    }

    public EligibilityStatus getEligibilityStatus() {
        return this.eligibilityStatus;
    }

    /**
     * Performs a linear scan of the season's teams by id and returns null when none matches.
     * season must be set.
     */
    public Team findTeam(String teamId) {
        Collection<Team> teams = season.getTeams();
        for (Team t : teams) {
            if (t.getId().equals(teamId)) {
                return t;
            }
        }
        return null;
    }

    /**
     * Performs the same linear scan over the season's clubs and returns null when none matches.
     */
    public Organization findOrganization(String orgId) {
        Collection<Organization> orgs = season.getClubs();
        for (Organization o : orgs) {
            if (o.getId().equals(orgId)) {
                return o;
            }
        }
        return null;
    }

    /**
     * For non-league memberships in seasons not hosted by a HIGH_SCHOOL, returns at most one club.
     * That club is found by organizationId, or else through the team's club, and is kept only if
     * this membership's type is CLUB. Otherwise the season's club list is returned as given. The
     * local variable shadows the organization field.
     */
    public List<Organization> getClubs(Context context) {
        List<Organization> clubs = new ArrayList<Organization>();
        if (!organizationType.isLeague() && !season.getHostType().equals(OrganizationType.HIGH_SCHOOL)) {
            Organization organization=null;
            if (!Utilities.blank(organizationId))
                organization = new OrganizationHelper(context).find(organizationId);
            else {
                    if (!Utilities.blank(teamId)) {
                        Team t = new TeamHelper(context).find(teamId);
                        if (t != null)
                            organization = t.getClub(context);
                }
            }
            if (organization != null && organizationType.equals(OrganizationType.CLUB))
                clubs.add(organization);
        }
        else
            clubs = season.getClubs();
        return clubs;
    }

    /**
     * Works in two modes. With a teamId, only that team is returned, whatever its active or
     * deleted state. Without one, active, non-deleted teams qualify if they belong to the
     * organization, pass the group filters, or the membership is a league. Because the
     * organization test comes first, organization must be non-null even for leagues. makeName runs
     * on each team before the list is sorted by the Team's natural order.
     */
    public List<Team> getTeams() {
        List<Team> ret = new ArrayList<Team>();
        Collection<Team> all = season.getTeams();
        for (Team t : all) {
            if (!Utilities.blank(teamId)) {
                if (this.teamId.equals(t.getId())) {
                    t.makeName();
                    ret.add(t);
                }
            }
            else
            if (t.isActive() && !t.isDeleted() &&
                    (t.getOrganizationId().equals(organization.getId())
                    ||
                    (organizationType.equals(OrganizationType.GROUP) && inGroup(t))
                            || organizationType.isLeague())) {
                t.makeName();
                ret.add(t);
            }
        }
        Collections.sort(ret);
        return ret;
    }

    /**
     * Excludes a team as soon as one set filter differs. Because && binds tighter than ||, each
     * gender, sport and division test stands on its own. For example, with only gender set, a team
     * of another gender returns false and sport and division are never compared.
     */
    private boolean inGroup(Team t) {
        if ((!Utilities.blank(gender) && !t.getGender().equals(gender) ||
                (!Utilities.blank(sport) && !t.getSport().equals(sport))
                ||
                (!Utilities.blank(division) && !t.getDivisionId().equals(division.getId()))))
            return false;
        return true;
    }

    /**
     * The helper is scoped to this record's id and season. An attached team yields just its
     * division. Leagues and groups get every division. Others get the distinct divisions of
     * getTeams, so two teams in one division cause a single lookup. The result is always sorted by
     * Division.AgeComparator.
     */
    public List<Division> getDivisions(Context context) {
        DivisionHelper divisionHelper = new DivisionHelper(context, id, seasonId);

        List<Division> ret = new ArrayList<Division>();
        if (team != null)
            ret.add(divisionHelper.find(team.getDivisionId()));
        else {
            if (isLeague() || organizationType.equals(OrganizationType.GROUP)) {
                ret = divisionHelper.listAll();
            } else {
                Set<String> myDivisionIds = new HashSet<String>();
                Collection<Team> teams = getTeams();
                for (Team t : teams) {
                    myDivisionIds.add(t.getDivisionId());
                }
                for (String id : myDivisionIds) {
                    ret.add(divisionHelper.find(id));
                }
            }
        }
        Collections.sort(ret, Division.AgeComparator);
        Log.i(TAG, "divisions"+ret.toString());
        return ret;
    }

    /**
     * A TEAM membership yields a single-element list with its own gender, which can be null; every
     * other type takes the season's gender set. getGendersString skips the null entry.
     */
    public List<Gender> getGenders() {
        Set<Gender> genders = new HashSet<Gender>();
        switch(organizationType) {
            case TEAM:
                genders.add(getGender());
                break;
            default:
                genders = season.getGenders();
                break;

        }
        List<Gender> ret = new ArrayList<Gender>(genders);
        Collections.sort(ret);
        return ret;
    }

    /**
     * Mirrors getGenders for sports: a TEAM membership uses its own sport, and every other type
     * uses the season's set.
     */
    public List<Sport> getSports() {
        Set<Sport> sports = new HashSet<Sport>();
        switch(organizationType) {
            case TEAM:
                sports.add(getSport());
                break;
            default:
                sports = season.getSports();
                break;

        }
        List<Sport> ret = new ArrayList<Sport>(sports);
        Collections.sort(ret);
        return ret;
    }

    /**
     * Returns every site whose "deleted" column equals "0", sorted by title. The result is not
     * narrowed to this team or season.
     */
    public List<Site> getSites(Context context) {
        SiteHelper siteHelper = new SiteHelper(context);
        List<Site> ret = siteHelper.findAll("deleted", "0");
        Collections.sort(ret, Site.titleComparator);
        return ret;
    }

    /**
     * Uses the same filter and sort as getSites, applied to game types.
     */
    public List<GameType> getGameTypes(Context context) {
        GameTypeHelper gameTypeHelper = new GameTypeHelper(context);
        List<GameType> ret = gameTypeHelper.findAll("deleted", "0");
        Collections.sort(ret, GameType.titleComparator);
        return ret;
    }

    /**
     * The null guard keeps getTeams from dereferencing a missing organization or season.
     */
    public int qtyTeams() {
        if (organization == null || season == null)
            return 0;
        List<Team> teams = getTeams();
        return teams.size();
    }

    /**
     * Rewrites the shared Season in place so it holds only this organization's teams, and clears
     * each kept team's season reference so the teams no longer point back to it. Any later
     * getTeams or findTeam call sees only those teams.
     */
    public void prepareForUpload() {
        List<Team> teams = new ArrayList<>();
        Collection<Team> list = season.getTeams();
        for (Team team : list) {
            if (team.getOrganizationId().equals(organization.getId())) {
                team.setSeason(null);
                teams.add(team);
            }
        }
        season.setTeams(teams);
    }

    /**
     * The division argument is not consulted; the answer is the same as hasBrackets(context).
     */
    public boolean hasBrackets(Context context, Division division) {
        return hasBrackets(context);
    }
    /**
     * True when EventHelper reports at least one division with brackets.
     */
    public boolean hasBrackets(Context context) {
        List<Division> divisions = new EventHelper(context).divisionsWithBrackets();
        return divisions.size() > 0;
    }

    public List<Division> getDivisionsWithBrackets(Context context) {
        return new EventHelper(context).divisionsWithBrackets();
    }

    /**
     * For each division with brackets, the bracket games are keyed by bracket id, so several games
     * in one bracket yield one entry built from the last game stored under that id. For example,
     * five games across two bracket ids give two DivisionBracket entries. The list is re-sorted
     * after each division, so the final order follows DivisionBracketComparator.
     */
    public List<DivisionBracket> getDivisionBrackets(Context context) {
        List<DivisionBracket> divisionBrackets = new ArrayList<>();
        List<Division> divisions = new EventHelper(context).divisionsWithBrackets();
        for (Division division : divisions) {
            Map<String, LeagueGame> brackets = new HashMap<>();
            List<LeagueGame> leagueGames = new EventHelper(context).getBracketGames(division, false);
            for (LeagueGame g : leagueGames) {
                brackets.put(g.getBracketId(), g);
            }
            for(Map.Entry<String, LeagueGame> entry : brackets.entrySet()) {
                Bracket bracket = new Bracket();
                bracket.id = entry.getValue().getBracketId();
                bracket.name = entry.getValue().getBracketName();
                bracket.sort = entry.getValue().getBracketStartSeed();
                bracket.seedSource = entry.getValue().getBracketSeedSource();
                divisionBrackets.add(new DivisionBracket(division, bracket));
            }

            Collections.sort(divisionBrackets, DivisionBracket.DivisionBracketComparator);
        }
        return divisionBrackets;
    }


    /**
     * Keys are fixed upper-case names. Values are the stored strings and may be null when a
     * preference was never set.
     */
    public Map<String, String> notificationPreferencesMap() {
        Map<String, String> ret = new HashMap<>();
        ret.put("TEAM_SCORE_UPDATES", teamScoreUpdatesNotify);
        ret.put("TEAM_SCORE", teamScoreNotify);
        ret.put("SCHEDULE_CHANGE", scheduleChangeNotify);
        ret.put("TEAM_MESSAGE", teamMessageNotify);
        ret.put("TOP_STORY", topStoryNotify);
        ret.put("SHOUT_OUT", shoutOutNotify);
        ret.put("DIVISION_SCORE", divisionScoreNotify);
        return ret;
    }

    /**
     * A null organization or a null type yields a plain MyTeam, league types yield MyLeague, and
     * every other type yields MyOrganization.
     */
    public static MyTeam factory(Organization organization) {
        if (organization == null || organization.getType() == null) {
            return new MyTeam();
        }
        if (organization.getType().isLeague())
            return new MyLeague();
        return new MyOrganization();
    }

    /**
     * Copies only the seven notify strings and leaves every other setting of this record
     * unchanged.
     */
    public void setNotificationPreferences(MyTeam newMyTeam) {
        this.teamMessageNotify = newMyTeam.teamMessageNotify;
        this.scheduleChangeNotify = newMyTeam.scheduleChangeNotify;
        this.teamScoreUpdatesNotify = newMyTeam.teamScoreUpdatesNotify;
        this.teamScoreNotify = newMyTeam.teamScoreNotify;
        this.divisionScoreNotify = newMyTeam.divisionScoreNotify;
        this.shoutOutNotify = newMyTeam.shoutOutNotify;
        this.topStoryNotify = newMyTeam.topStoryNotify;
    }

    /**
     * Casts the context directly to ZortsApp, so the caller must pass the application object. It
     * judges the application's current MyTeam, not this instance. A GAME needs a team manager
     * role. A LEAGUE_GAME needs both home and visitor set, then defers to team membership, club
     * membership or the role's league score access, in that order. Every other event type returns
     * false.
     */
    public boolean canScore(Context context, Event event) {
        ZortsApp zortsApp = (ZortsApp) context;
        MyTeam myTeam = zortsApp.getMyTeam();
        if (event.getType().equals(EventType.GAME) && myTeam.getRole().isTeamManager())
            return true;
        if (event.getType().equals(EventType.LEAGUE_GAME)) {
            LeagueGame lg = (LeagueGame)event;
            if (Utilities.blank(lg.getHomeId()) || Utilities.blank(lg.getVisitorId()))
                return false;

            if (!Utilities.blank(myTeam.getTeamId()) &&
                    myTeam.getRole().isTeamManager()) {
                return lg.teamIn(myTeam.getTeamId());
            }
            if (!Utilities.blank(myTeam.getOrganizationId()) &&
                    myTeam.getRole().equals(Role.CLUB_ADMIN))
                return lg.clubIn(context, myTeam.getOrganizationId());

            return myTeam.getRole().hasLeagueScheduleScoreAccess();
        }
        return false;
    }

    /**
     * Decides from the season's type, not from organizationType. A missing season or season type
     * logs a warning and returns false.
     */
    public boolean isLeague() {
        if (getSeason() == null) {
            Log.w(TAG, "no season type");
            return false;
        }
        if (getSeason().getType() == null) {
            Log.w(TAG, "no season type");
            return false;
        }
        return getSeason().getType().isLeague();
    }

    public boolean leagueManager() {
        return (role.equals(Role.LEAGUE_ADMIN) || role.equals(Role.STAFF));
    }

    /**
     * The separator is empty for the first name and ", " afterwards, so there is no leading comma,
     * and null entries are skipped. For example, genders A, null, B give "A, B" using each
     * gender's name.
     */
    public String getGendersString() {
        StringBuilder stringBuilder = new StringBuilder();
        String and="";
        for (Gender g : getGenders()) {
            if (g == null)
                continue;
            stringBuilder.append(and);
            stringBuilder.append(g.getName());
            and = ", ";
        }
        return stringBuilder.toString();
    }

    /**
     * Uses the same joining rules as getGendersString, applied to sports.
     */
    public String getSportsString() {
        StringBuilder stringBuilder = new StringBuilder();
        String and="";
        for (Sport s : getSports()) {
            if (s == null)
                continue;
            stringBuilder.append(and);
            stringBuilder.append(s.getName());
            and = ", ";
        }
        return stringBuilder.toString();
    }

    /**
     * An explicit division wins. Otherwise the attached team's division is looked up. With neither
     * set, the result is null.
     */
    public Division getDivision(Context context) {
        if (division == null && team != null)
            return new DivisionHelper(context).find(team.getDivisionId());
        return division;
    }

    /**
     * Prefers the division of the team loaded from storage by teamId. When teamId is blank or no
     * team is found, it falls back to the division field. Both eligibility methods rely on this.
     */
    public Division getDivision_(Context context) {
        if (!Utilities.blank(teamId)) {
            Team team = new TeamHelper(context).find(teamId);
            if (team != null) {
                Log.i(TAG, "got team:"+team.id);
                Log.i(TAG, "divisionId: "+team.getDivisionId());
                return new DivisionHelper(context).find(team.getDivisionId());
            }

        }
        Log.i(TAG, "null teamId, can't get division");
        return division;
    }

    /**
     * Returns null when there is no season or teamId; otherwise it searches the season's teams.
     */
    public Team getMyTeam() {
        if (season == null || Utilities.blank(teamId))
            return null;
        return findTeam(teamId);
    }

    /**
     * A HIGH_SCHOOL membership, or a TEAM membership without a stored team, returns just the type
     * text. A found team gives "gender sport division type". For other types, the text is built
     * from the application's current season. For example, genders G1 and G2, sport S, and
     * divisions D1 and D2 give "G1, G2 S D1, D2" followed by the type.
     */
    public String typeName(Context context) {
        if (organizationType.equals(OrganizationType.HIGH_SCHOOL))
            return organizationType.toString();
        if (organizationType.equals(OrganizationType.TEAM)) {
            if (Utilities.blank(teamId))
                return organizationType.toString();
            Team team = new TeamHelper(context, id, seasonId).find(teamId);
            if (team == null)
                return organizationType.toString();
            Division division=new DivisionHelper(context, id, seasonId).find(team.getDivisionId());
            return team.getGender().toString()+" "+team.getSport().toString()+" "+division.shortName()+" "+organizationType.toString();
        }
        if (Utilities.blank(organizationId))
            return organizationType.toString();
        ZortsApp zortsApp = (ZortsApp)context.getApplicationContext();

        MyTeam myTeam = zortsApp.getMyTeam();
        Season season = myTeam.getSeason();
        if (season == null)
            return organizationType.toString();

        StringBuilder stringBuilder = new StringBuilder();
        String and="";
        for (Gender g : season.getGenders()) {
            stringBuilder.append(and);
            stringBuilder.append(g.toString());
            and = ", ";
        }
        and = " ";
        for (Sport s : season.getSports()) {
            stringBuilder.append(and);
            stringBuilder.append(s.toString());
            and = ", ";
        }

        and = " ";
        for (Division d : season.getDivisions()) {
            stringBuilder.append(and);
            stringBuilder.append(d.shortName());
            and = ", ";
        }
        stringBuilder.append(" ");
        stringBuilder.append(organizationType.toString());
        return stringBuilder.toString();
    }

    /**
     * Returns the organization id only for CLUB memberships, and null for all others.
     */
    public String clubId() {
        if (organizationType.equals(OrganizationType.CLUB))
            return organizationId;
        return null;
    }

    /**
     * Returns the organization id only for league types, and null for all others.
     */
    public String leagueId() {
        if (organizationType.isLeague())
            return organizationId;
        return null;
    }

    /**
     * Roster editors always get the season's coach eligibility JSON. Other roles whose division
     * has a positive eligibility id get the matching object from the season's division eligibility
     * array. For example, eligibility 3 picks the entry whose "id" is 3. If no entry matches, or
     * the array fails to parse, the result stays "". Without a positive id, the season's general
     * eligibility JSON is used.
     */
    public String getEligibilityJson(Context context) {
        Log.i(TAG, "getEligibilityJson");
        Division division = getDivision_(context);
        String ret = "";

        if (role.canEditRoster()) {
            ret = season.getCoachEligibilityJson();
        }
        else {
            if (division != null && !Utilities.blank(division.getEligibility()) && division.getEligibility() > 0) {
                Log.i(TAG, "division.getEligibility(): "+division.getEligibility());
                try {
                    JSONArray array = new JSONArray(season.getDivisionEligibilityJson());
                    for (int n = 0; n < array.length(); n++) {
                        JSONObject o = array.getJSONObject(n);
                        if (o.getInt("id") == division.getEligibility()) {
                            ret = o.toString();
                            break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else
                ret = season.getEligibilityJson();
        }
        Log.i(TAG, "got eligibility json: "+ret);
        return ret;
    }


    /**
     * Applies the same division lookup as getEligibilityJson but skips the roster-editor branch,
     * so coaches also get division or season eligibility.
     */
    public String getEligibilityJsonIgnoringRole(Context context) {
        Log.i(TAG, "getEligibilityJson");
        Division division = getDivision_(context);
        String ret = "";

        if (division != null && !Utilities.blank(division.getEligibility()) && division.getEligibility() > 0) {
            Log.i(TAG, "division.getEligibility(): "+division.getEligibility());
            try {
                JSONArray array = new JSONArray(season.getDivisionEligibilityJson());
                for (int n = 0; n < array.length(); n++) {
                    JSONObject o = array.getJSONObject(n);
                    if (o.getInt("id") == division.getEligibility()) {
                        ret = o.toString();
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else
            ret = season.getEligibilityJson();
        Log.i(TAG, "got eligibility json: "+ret);
        return ret;
    }

    /**
     * Reads straight from season, so season must be set.
     */
    public String getCoachEligibilityJson() {
        Log.i(TAG, "getCoachEligibilityJson");
        return season.getCoachEligibilityJson();
    }

    public String getAverageColor() {
        return averageColor;
    }

    public String getBracketBracketSelection() {
        return bracketBracketSelection;
    }

    public String getBracketDivisionSelection() {
        return bracketDivisionSelection;
    }

    public Organization getClub() {
        return club;
    }

    public JSONObject getClubhouseJson() {
        return clubhouseJson;
    }

    public String getCustomTabs() {
        return custom_tabs;
    }

    public Division getDivision() {
        return division;
    }

    public String getDivisionScoreNotify() {
        return divisionScoreNotify;
    }

    public EmailReplyTo getEmailReplyTo() {
        return emailReplyTo;
    }

    public EventFilter getEventFilter() {
        return eventFilter;
    }

    /**
     * Null until setEventsList has run.
     */
    public FindResult<Event> getEventsList() {
        return eventsList;
    }

    public Gender getGender() {
        return gender;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public Date getLastSync() {
        return lastSync;
    }

    public ArrayList<MyTeamDialogItem> getMyTeamDialogItems() {
        return myTeamDialogItems;
    }

    public String getName() {
        return name;
    }

    /**
     * The context is not used; the result is the same as getName().
     */
    public String getName(Context context) {
        return name;
    }

    public Organization getOrganization() {
        return organization;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public OrganizationType getOrganizationType() {
        return organizationType;
    }

    public String getPlayer() {
        return player;
    }

    public boolean isPaymentDue() {
        return paymentDue;
    }

    /**
     * Set by setEventsList when it finds a game; setPublishedGames is the only way to clear it.
     */
    public boolean isPublishedGames() {
        return publishedGames;
    }

    public Role getRole() {
        return role;
    }

    public RoleFilter getRoleFilter() {
        return roleFilter;
    }

    public String getRosterId() {
        return rosterId;
    }

    public boolean isRosterDirty() {
        return isRosterDirty;
    }

    public FindResult<Roster> getRosterList() {
        return rosterList;
    }

    public String getRosterSearch() {
        return rosterSearch;
    }

    public String getScheduleChangeNotify() {
        return scheduleChangeNotify;
    }

    public boolean isScheduleDirty() {
        return isScheduleDirty;
    }

    public Season getSeason() {
        return season;
    }

    public String getSeasonId() {
        return seasonId;
    }

    public String getSeasonName() {
        return seasonName;
    }

    public SetTransientsHelper getSetTransientsHelper() {
        return setTransientsHelper;
    }

    public String getShoutOutNotify() {
        return shoutOutNotify;
    }

    public Site getSite() {
        return site;
    }

    public Sport getSport() {
        return sport;
    }

    public Division getStandingsDivisionSelection() {
        return standingsDivisionSelection;
    }

    public InvitedStatus getStatus() {
        return status;
    }

    public InvitedStatus getStatusFilter() {
        return statusFilter;
    }

    public boolean isSyncing() {
        return syncing;
    }

    public Team getTeam() {
        return team;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getTeamMessageNotify() {
        return teamMessageNotify;
    }

    public String getTeamScoreNotify() {
        return teamScoreNotify;
    }

    public String getTeamScoreUpdatesNotify() {
        return teamScoreUpdatesNotify;
    }

    public String getTopStoryNotify() {
        return topStoryNotify;
    }

    public void setBracketBracketSelection(String bracketBracketSelection) {
        this.bracketBracketSelection = bracketBracketSelection;
    }

    public void setBracketDivisionSelection(String bracketDivisionSelection) {
        this.bracketDivisionSelection = bracketDivisionSelection;
    }

    public void setClub(Organization club) {
        this.club = club;
    }

    public void setClubhouseJson(JSONObject clubhouseJson) {
        this.clubhouseJson = clubhouseJson;
    }

    public void setCustomTabs(String custom_tabs) {
        this.custom_tabs = custom_tabs;
    }

    /**
     * Puts both flags back to true, their initial state.
     */
    public void setDirty() {
        isScheduleDirty = true;
        isRosterDirty = true;
    }

    public void setDivision(Division division) {
        this.division = division;
    }

    public void setDivisionScoreNotify(String divisionScoreNotify) {
        this.divisionScoreNotify = divisionScoreNotify;
    }

    public void setEmailReplyTo(EmailReplyTo emailReplyTo) {
        this.emailReplyTo = emailReplyTo;
    }

    public void setEventFilter(EventFilter eventFilter) {
        this.eventFilter = eventFilter;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLastSync(Date lastSync) {
        this.lastSync = lastSync;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * An attached organization changes what getIcon and getImageUri return, and getTeams and
     * qtyTeams need it.
     */
    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    /**
     * The type chooses the branches of getTeams, getClubs, getGenders, getSports, typeName, clubId
     * and leagueId.
     */
    public void setOrganizationType(OrganizationType organizationType) {
        this.organizationType = organizationType;
    }

    public void setPaymentDue(boolean paymentDue) {
        this.paymentDue = paymentDue;
    }

    public void setPlayer(String player) {
        this.player = player;
    }

    public void setPublishedGames(boolean publishedGames) {
        this.publishedGames = publishedGames;
    }

    public void setRole(Role role) {
        this.role = role;
    }

    public void setRoleFilter(RoleFilter roleFilter) {
        this.roleFilter = roleFilter;
    }

    public void setRosterDirty(boolean rosterDirty) {
        isRosterDirty = rosterDirty;
    }

    public void setRosterId(String rosterId) {
        this.rosterId = rosterId;
    }

    public void setRosterList(FindResult<Roster> rosterList) {
        this.rosterList = rosterList;
    }

    public void setRosterSearch(String rosterSearch) {
        this.rosterSearch = rosterSearch;
    }

    public void setScheduleChangeNotify(String scheduleChangeNotify) {
        this.scheduleChangeNotify = scheduleChangeNotify;
    }

    public void setScheduleDirty(boolean scheduleDirty) {
        isScheduleDirty = scheduleDirty;
    }

    /**
     * Most lookups and permission checks read this season without a null check.
     */
    public void setSeason(Season season) {
        this.season = season;
    }

    public void setSeasonId(String seasonId) {
        this.seasonId = seasonId;
    }

    public void setSeasonName(String seasonName) {
        this.seasonName = seasonName;
    }

    public void setSetTransientsHelper(SetTransientsHelper setTransientsHelper) {
        this.setTransientsHelper = setTransientsHelper;
    }

    public void setShoutOutNotify(String shoutOutNotify) {
        this.shoutOutNotify = shoutOutNotify;
    }

    public void setSite(Site site) {
        this.site = site;
    }

    public void setSport(Sport sport) {
        this.sport = sport;
    }

    public void setStandingsDivisionSelection(Division standingsDivisionSelection) {
        this.standingsDivisionSelection = standingsDivisionSelection;
    }

    public void setStatus(InvitedStatus status) {
        this.status = status;
    }

    public void setStatusFilter(InvitedStatus statusFilter) {
        this.statusFilter = statusFilter;
    }

    public void setSyncing(boolean syncing) {
        this.syncing = syncing;
    }

    public void setTeam(Team team) {
        this.team = team;
    }

    /**
     * A non-blank teamId switches getTeams to return only that team, and getTeamOrOrgId then
     * prefers it.
     */
    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setTeamMessageNotify(String teamMessageNotify) {
        this.teamMessageNotify = teamMessageNotify;
    }

    public void setTeamScoreNotify(String teamScoreNotify) {
        this.teamScoreNotify = teamScoreNotify;
    }

    public void setTeamScoreUpdatesNotify(String teamScoreUpdatesNotify) {
        this.teamScoreUpdatesNotify = teamScoreUpdatesNotify;
    }

    public void setTopStoryNotify(String topStoryNotify) {
        this.topStoryNotify = topStoryNotify;
    }

    /**
     * Returns the name, which is null until setName is called.
     */
    @Override
    public String toString() {
        return this.name;
    }
}
