/*
 * Holds field access state shared by the activity's fragments: the teams shown as groups, each
 * team's slots, and the team whose slot was last tapped.
 */
package com.selriria.zortstournament.activity.home.myTeam.roster.fieldAccess;

import androidx.lifecycle.ViewModel;

import com.selriria.zortstournament.domain.FieldAccess;
import com.selriria.zortstournament.domain.Team;

import java.util.HashMap;
import java.util.List;

public class FieldAccessViewModel extends ViewModel {
    public Team selectedTeam;
    public List<Team> expandableListTitle;
    public HashMap<Team, List<FieldAccess>> expandableListDetail;
}
