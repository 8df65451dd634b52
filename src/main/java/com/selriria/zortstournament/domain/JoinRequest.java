/*
 * Carries the details of a request to join a team in a season and decides whether it can be joined
 * together with a team.
 */
package com.selriria.zortstournament.domain;

import android.content.Context;

import com.selriria.zortstournament.dao.MyTeamSyncHelper;
import com.selriria.zortstournament.enums.OrganizationType;
import com.selriria.zortstournament.enums.Role;

import java.io.Serializable;

public class JoinRequest {
    public String seasonId;
    public String teamId;
    public String teamName;
    public Role role;
    public String firstName;
    public String lastName;
    public Boolean teamJoin;
    public Serializable myTeam;
    public String code;

    public String logRequest() {
        return String.format("seasonId: %s teamId: %s teamName: %s role: %s firstName: %s lastName: %s teamJoin: %s code: %s",
                seasonId, teamId, teamName, role, firstName, lastName, teamJoin, code);
    }



    public boolean canBeJoinedWithTeam(Context context, OrganizationType organizationType) {
        // teamJoin is a Boolean and is null-checked before unboxing, and role must be non-null.
        // The cheaper checks run first, so MyTeamSyncHelper is built only when they pass. True
        // needs a CLUB organization or a team id, plus at least one joinable team.
        if ((teamJoin != null) && teamJoin && role.isTeamJoinable()) {
            if (organizationType.equals(OrganizationType.CLUB) || !(teamId == null)) {
                MyTeamSyncHelper myTeamSyncHelper = new MyTeamSyncHelper(context);
                if (myTeamSyncHelper.joinableWithTeams().size()>0) {
                    return true;
                }
            }
        }
        return false;
    }
}
