package com.selriria.zortstournament.domain;

import com.selriria.zortstournament.enums.OrganizationType;
import com.selriria.zortstournament.enums.Role;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One of the user's memberships, as listed in the team switcher. MyTeamHelper stores the list as
 * Gson JSON and reads it back through the JSON constructor, so the field names are the JSON keys.
 * id and seasonId name the membership to switch to.
 */
public class MyTeamDialogItem {

    private String id;
    private String seasonId;
    private Role role;
    private String playerName;
    private String teamName;
    private String teamDivision;
    private String teamIcon;
    private Boolean eligibilityIncomplete;
    private OrganizationType organizationType;

    /**
     * Only "role" is required; enums are read by constant name.
     */
    public MyTeamDialogItem(JSONObject json) throws JSONException {
        id = json.optString("id", null);
        seasonId = json.optString("seasonId", null);
        role = Role.valueOf(json.getString("role"));
        playerName = json.optString("playerName", null);
        teamName = json.optString("teamName", null);
        teamDivision = json.optString("teamDivision", null);
        teamIcon = json.optString("teamIcon", null);
        if (json.has("eligibilityIncomplete") && !json.isNull("eligibilityIncomplete")) {
            eligibilityIncomplete = json.getBoolean("eligibilityIncomplete");
        }
        if (json.has("organizationType") && !json.isNull("organizationType")) {
            organizationType = OrganizationType.valueOf(json.getString("organizationType"));
        }
    }

    public String getId() {
        return id;
    }

    public String getSeasonId() {
        return seasonId;
    }

    public Role getRole() {
        return role;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTeamDivision() {
        return teamDivision;
    }

    public String getTeamIcon() {
        return teamIcon;
    }

    public Boolean isEligibilityIncomplete() {
        return eligibilityIncomplete;
    }

    public OrganizationType getOrganizationType() {
        return organizationType;
    }
}
