/*
 * Public pair of lists, subdivisions and teams, carried together with no behavior.
 */
package com.selriria.zortstournament.utility;

import com.selriria.zortstournament.domain.Subdivision;
import com.selriria.zortstournament.domain.Team;

import java.util.List;

public class TeamsAndSubdivisions {

    public List<Subdivision> subdivisions;
    public List<Team> teams;

}
