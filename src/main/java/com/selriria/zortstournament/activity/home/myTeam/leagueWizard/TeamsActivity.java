/*
 * Completes the league wizard from a JSON response. finish(obj) copies the organization's name and
 * icon key onto the local MyTeam row and records this team and season through LoginHelper. It then
 * replaces every stored team of the organization with those listed in the response's teams array.
 */
package com.selriria.zortstournament.activity.home.myTeam.leagueWizard;

import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.dao.MyTeamHelper;
import com.selriria.zortstournament.dao.TeamHelper;
import com.selriria.zortstournament.domain.MyTeam;
import com.selriria.zortstournament.domain.Team;
import com.selriria.zortstournament.utility.HttpTaskResultEvent;
import com.squareup.otto.Subscribe;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamsActivity extends com.selriria.zortstournament.activity.home.myTeam.wizard.TeamsActivity {

    @Override
    protected void finish(JSONObject obj) throws JSONException {
        MyTeamHelper mtHelper = new MyTeamHelper(this);
        MyTeam t = mtHelper.find(myTeam.getId());
        t.setIcon(organization.getIconKey());
        t.setName(organization.getName());
        mtHelper.update(t);
        new LoginHelper(this).setMyTeam(myTeam.getId(), myTeam.getSeasonId());

        TeamHelper teamHelper = new TeamHelper(this);

        // clear out any teams
        List<Team> teams = teamHelper.findAll("organization_id", organization.getId());
        // All local teams of the organization are deleted first, so teams missing from the
        // response do not remain; an empty array leaves none.
        for (Team team : teams) {
            teamHelper.delete(team);
        }
        // add the teams from the result
        JSONArray array = obj.getJSONArray("teams");
        for (int i = 0; i < array.length(); i++) {
            Team team = TeamHelper.fromJson(array.getJSONObject(i));
            teamHelper.save(team);
        }
    }
    @Subscribe
    @Override
    public void onHttpTaskResult(HttpTaskResultEvent event) {
        super.onHttpTaskResult(event);
    }
}
