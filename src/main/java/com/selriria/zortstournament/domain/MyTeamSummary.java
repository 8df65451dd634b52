/*
 * Holds one row of the my_team_sync table: season, organization, role, icon, payment, eligibility
 * and player-fee details. Entry names the columns, and PROJECTION gives the query order with three
 * bookkeeping columns first. setPlayerFeeJson keeps the raw fee JSON and also parses it into a
 * PlayerFee. getRoleSort and getRoleGroup bucket the Role the same way, one for ordering and one
 * for labelling. seasonOver compares the season end, shifted by a resource-configured number of
 * days, with the current time.
 */
package com.selriria.zortstournament.domain;

import android.content.Context;
import android.util.Log;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.enums.EligibilityStatus;
import com.selriria.zortstournament.enums.InvitedStatus;
import com.selriria.zortstournament.enums.OrganizationType;
import com.selriria.zortstournament.enums.Role;
import com.selriria.zortstournament.utility.DateHelper;
import com.selriria.zortstournament.utility.Utilities;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTeamSummary extends SyncedDomain implements Comparable<MyTeamSummary> {
    private static final String TAG = MyTeamSummary.class.toString();

    /**
     * The eligibility column is the only one named in camel case ("eligibleStatus"), so queries
     * must use that exact spelling.
     */
    public static abstract class Entry implements SyncColumns {
        public static final String TABLE_NAME = "my_team_sync";

        public static final String COLUMN_NAME_ID = "id";
        public static final String COLUMN_NAME_SEASON_ID = "season_id";
        public static final String COLUMN_NAME_DATE_CREATED = "date_created";
        public static final String COLUMN_NAME_LAST_UPDATE_TIME = "last_update_time";
        public static final String COLUMN_NAME_LAST_SYNC_TIME = "last_sync_time";
        public static final String COLUMN_NAME_ORGANIZATION_ID = "organization_id";
        public static final String COLUMN_NAME_STATUS = "status";
        public static final String COLUMN_NAME_TYPE = "type";
        public static final String COLUMN_NAME_CLUB_TEAMS_JSON = "club_teams_json";
        public static final String COLUMN_NAME_TYPE_NAME = "type_name";
        public static final String COLUMN_NAME_NAME = "name";
        public static final String COLUMN_NAME_SEASON_NAME = "season_name";
        public static final String COLUMN_NAME_SEASONS_JSON = "season_json";
        public static final String COLUMN_NAME_ICON = "icon";
        public static final String COLUMN_NAME_ICON_URL = "icon_url";
        public static final String COLUMN_NAME_ROLE = "role";
        public static final String COLUMN_NAME_ROLE_NAME = "role_name";
        public static final String COLUMN_NAME_PAYMENT_DUE = "payment_due";
        public static final String COLUMN_NAME_REGISTRATION_STEP = "registration_step";
        public static final String COLUMN_NAME_ELIGIBLE_STATUS = "eligibleStatus";
        public static final String COLUMN_NAME_PLAYER_FEE_JSON = "player_fee";
        public static final String COLUMN_NAME_SEASON_ENDS = "season_ends";
    }

    /**
     * The first three names are written as literal strings rather than Entry constants. startDate
     * and endDate have no column in this list.
     */
    public static final String[] PROJECTION = {
            "_id",
            "dirty",
            "sync_failures",

            Entry.COLUMN_NAME_ID,
            Entry.COLUMN_NAME_SEASON_ID,
            Entry.COLUMN_NAME_DATE_CREATED,
            Entry.COLUMN_NAME_LAST_UPDATE_TIME,
            Entry.COLUMN_NAME_LAST_SYNC_TIME,
            Entry.COLUMN_NAME_ORGANIZATION_ID,
            Entry.COLUMN_NAME_STATUS,
            Entry.COLUMN_NAME_TYPE,
            Entry.COLUMN_NAME_CLUB_TEAMS_JSON,
            Entry.COLUMN_NAME_TYPE_NAME,
            Entry.COLUMN_NAME_NAME,
            Entry.COLUMN_NAME_SEASON_NAME,
            Entry.COLUMN_NAME_SEASON_ENDS,
            Entry.COLUMN_NAME_SEASONS_JSON,
            Entry.COLUMN_NAME_ICON,
            Entry.COLUMN_NAME_ICON_URL,
            Entry.COLUMN_NAME_ROLE,
            Entry.COLUMN_NAME_ROLE_NAME,
            Entry.COLUMN_NAME_PAYMENT_DUE,
            Entry.COLUMN_NAME_REGISTRATION_STEP,
            Entry.COLUMN_NAME_ELIGIBLE_STATUS,
            Entry.COLUMN_NAME_PLAYER_FEE_JSON
    };

    private Date dateCreated;

    private Date lastUpdateTime;
    private Date lastSyncTime;

    private String organizationId;
    /**
     * Defaults to InvitedStatus.NONE, so getStatus is non-null until setStatus stores something
     * else.
     */
    private InvitedStatus status = InvitedStatus.NONE;
    private Date endDate;
    private Date startDate;
    private OrganizationType type;
    private String clubTeamsJSON;
    private String typeName;
    private String name;
    private String seasonName;
    /**
     * Null means no known end, and seasonOver then returns false.
     */
    private Date seasonEnds;
    private String seasonId;
    private String seasonsJSON;
    private String icon;
    private String iconUrl;
    private Role role;
    private String roleName;
    private boolean paymentDue;
    private EligibilityStatus eligibilityStatus;
    private String registrationStep;
    /**
     * Parsed from playerFeeJson by setPlayerFeeJson. The two can differ, because only a complete
     * parse replaces this field, while the raw text is always stored.
     */
    private PlayerFee playerFee;
    private String playerFeeJson;

    /**
     * True only when a seasons JSON string is present and the role allows roster editing. role
     * must be set before calling, since it is dereferenced whenever the JSON is non-null.
     */
    public boolean isSeasonOwner() {
        return getSeasonsJSON() != null  && role.canEditRoster();
    }

    /**
     * Returns seasonEnds shifted by offsetInDays via DateHelper.add; seasonOver passes the
     * season_ends_offset resource value here.
     */
    public Date getSeasonEnds(int offsetInDays) {
        return DateHelper.add(seasonEnds, offsetInDays);
    }

    /**
     * Stores the raw text first, so getPlayerFeeJson returns it even when it is blank or cannot be
     * parsed.
     */
    public void setPlayerFeeJson(String playerFeeJson) {
        this.playerFeeJson = playerFeeJson;
        if(Utilities.blank(playerFeeJson)) {
            // A blank string leaves any earlier playerFee in place.
            return;
        }
        // Keys id, amount, fees, key, type and paid are required. A missing or mistyped one throws
        // JSONException; the half-built PlayerFee is then dropped and playerFee keeps its previous
        // value. Example: {"id":5,"amount":20,"fees":1.5,"key":"k","type":"t","paid":0} gives id
        // 5, amount 20.0, fees 1.5 and paid 0.0.
        try {
            JSONObject json = new JSONObject(playerFeeJson);

            PlayerFee playerFee = new PlayerFee();
            playerFee.id = json.getInt("id");
            playerFee.amount = json.getDouble("amount");
            playerFee.fees = json.getDouble("fees");
            Log.i(TAG, "amount = " + playerFee.amount + " fees: " + playerFee.fees);
            playerFee.key = json.getString("key");
            // payee is optional and stays at PlayerFee's default when absent.
            if(json.has("payee")) {
                playerFee.payee = json.getString("payee");
            }
            playerFee.type = json.getString("type");
            playerFee.paid = json.getDouble("paid");
            setPlayerFee(playerFee);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sort key where lower comes first: managing roles 1, coaches 2, players and contacts 3,
     * followers 4, and any other role 5. Keep these groupings in step with getRoleGroup.
     */
    public int getRoleSort() {
        switch (role) {
            case FOLLOWER:
                return 4;
            case PLAYER:
            case CONTACT:
                return 3;
            case COACH:
            case ASST_COACH:
            case HEAD_COACH:
                return 2;
            case STAFF:
            case LEAGUE_ADMIN:
            case TEAM_MANAGER:
            case CLUB_ADMIN:
            case HS_ADMIN:
                return 1;
            default:
                return 5;
        }
    }
    /**
     * Display label for the same buckets getRoleSort uses; CONTACT is shown as "Parent" and
     * unlisted roles as "Other".
     */
    public String getRoleGroup() {
        switch (role) {
            case FOLLOWER:
                return "Follower";
            case PLAYER:
                return "Player";
            case CONTACT:
                return "Parent";
            case COACH:
            case ASST_COACH:
            case HEAD_COACH:
                return "Coach";
            case STAFF:
            case LEAGUE_ADMIN:
            case TEAM_MANAGER:
            case CLUB_ADMIN:
            case HS_ADMIN:
                return "Manager";
            default:
                return "Other";
        }
    }

    /**
     * Reads the day offset from the season_ends_offset integer resource and returns true once the
     * shifted end date lies strictly before now. Example: with an offset of 14, a season ending on
     * day D counts as over only after D plus 14 days have passed.
     */
    public boolean seasonOver(Context context) {
        int days = context.getResources().getInteger(R.integer.season_ends_offset);
        Date dateEnds = seasonEnds;
        if(dateEnds == null) {
            return false;
        } else {
            Date limit = getSeasonEnds(days);
            return limit.compareTo(new Date()) < 0;
        }
    }

    /**
     * Orders by the local row id _id inherited from the superclass, so 3 sorts before 7.
     * Integer.compare avoids the overflow that subtracting the ids could cause.
     */
    @Override
    public int compareTo(MyTeamSummary another) {
        return Integer.compare(_id, another.get_id());
    }

    public String getClubTeamsJSON() {
        return clubTeamsJSON;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public EligibilityStatus getEligibilityStatus() {
        return eligibilityStatus;
    }

    public Date getEndDate() {
        return endDate;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public Date getLastSyncTime() {
        return lastSyncTime;
    }

    /**
     * The getter and setter say LastUpdated, while the field and the column say last_update_time.
     */
    public Date getLastUpdatedTime() {
        return lastUpdateTime;
    }

    public String getName() {
        return name;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public PlayerFee getPlayerFee() {
        return playerFee;
    }

    public String getPlayerFeeJson() {
        return playerFeeJson;
    }

    public String getRegistrationStep() {
        return registrationStep;
    }

    public Role getRole() {
        return role;
    }

    public String getRoleName() {
        return roleName;
    }

    public Date getSeasonEnds() {
        return seasonEnds;
    }

    public String getSeasonId() {
        return seasonId;
    }

    public String getSeasonName() {
        return seasonName;
    }

    public String getSeasonsJSON() {
        return seasonsJSON;
    }

    public Date getStartDate() {
        return startDate;
    }

    public InvitedStatus getStatus() {
        return status;
    }

    public OrganizationType getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public boolean isPaymentDue() {
        return paymentDue;
    }

    public void setClubTeamsJSON(String clubTeamsJSON) {
        this.clubTeamsJSON = clubTeamsJSON;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setEligibilityStatus(EligibilityStatus eligibilityStatus) {
        this.eligibilityStatus = eligibilityStatus;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLastSyncTime(Date lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    public void setLastUpdatedTime(Date lastUpdatedTime) {
        this.lastUpdateTime = lastUpdatedTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public void setPaymentDue(boolean paymentDue) {
        this.paymentDue = paymentDue;
    }

    public void setPlayerFee(PlayerFee playerFee) {
        this.playerFee = playerFee;
    }

    public void setRegistrationStep(String registrationStep) {
        this.registrationStep = registrationStep;
    }

    public void setRole(Role role) {
        this.role = role;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setSeasonEnds(Date seasonEnds) {
        this.seasonEnds = seasonEnds;
    }

    public void setSeasonId(String seasonId) {
        this.seasonId = seasonId;
    }

    public void setSeasonName(String seasonName) {
        this.seasonName = seasonName;
    }

    /**
     * The parameter holds the whole seasons JSON string, not a single season.
     */
    public void setSeasonsJSON(String season) {
        this.seasonsJSON = season;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setStatus(InvitedStatus status) {
        this.status = status;
    }

    public void setType(OrganizationType type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

}
