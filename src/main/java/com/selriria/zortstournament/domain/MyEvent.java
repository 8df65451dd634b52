package com.selriria.zortstournament.domain;

import com.selriria.zortstournament.enums.Role;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One season the user takes part in, as listed on the Participate tab. The my_event table keeps
 * only its season id and the server JSON, which MyEventHelper parses again on reading. The id is
 * left unset because the table has no id column.
 */
public class MyEvent extends Domain {

    public static final String[] PROJECTION = new String[]{"_id", "season_id", "json"};

    private String json;
    private Season season;
    private boolean actionRequired;
    private String myTeamId;
    private HashMap<Role, Integer> roleMap = new HashMap<>();

    /**
     * The role counts as JSON in Role order, e.g. {"PLAYER":1,"COACH":2}, so equal maps give
     * equal strings.
     */
    public String roleMapToDb() {
        JSONObject obj = new JSONObject();
        try {
            for (Map.Entry<Role, Integer> entry : new TreeMap<>(roleMap).entrySet()) {
                obj.put(entry.getKey().name(), entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public Season getSeason() {
        return season;
    }

    public void setSeason(Season season) {
        this.season = season;
    }

    public boolean isActionRequired() {
        return actionRequired;
    }

    public void setActionRequired(boolean actionRequired) {
        this.actionRequired = actionRequired;
    }

    public String getMyTeamId() {
        return myTeamId;
    }

    public void setMyTeamId(String myTeamId) {
        this.myTeamId = myTeamId;
    }

    public HashMap<Role, Integer> getRoleMap() {
        return roleMap;
    }

    public void setRoleMap(HashMap<Role, Integer> roleMap) {
        this.roleMap = roleMap;
    }

    /**
     * The event's season as the server lists it. Every getter returns non-null: absent text is ""
     * and absent dates are the epoch.
     */
    public static class Season {
        private final String id;
        private final String name;
        private final String orgName;
        private final String icon;
        private final Date startDate;
        private final Date endDate;

        /**
         * Only "id" is required; the dates are epoch milliseconds.
         */
        public Season(JSONObject json) throws JSONException {
            id = json.getString("id");
            name = json.optString("name");
            orgName = json.optString("orgName");
            icon = json.optString("icon");
            startDate = new Date(json.optLong("startDate"));
            endDate = new Date(json.optLong("endDate"));
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getIcon() {
            return icon;
        }

        public Date getStartDate() {
            return startDate;
        }

        public Date getEndDate() {
            return endDate;
        }
    }
}
