/*
 * Public holder of four string-keyed maps: sites, teams, clubs as Organization, and divisions; it
 * has no behavior of its own.
 */
package com.selriria.zortstournament.utility;

import com.selriria.zortstournament.domain.Division;
import com.selriria.zortstournament.domain.Organization;
import com.selriria.zortstournament.domain.Site;
import com.selriria.zortstournament.domain.Team;

import java.util.Map;

public class SetTransientsHelper {
     public Map<String, Site> sites;

     public Map<String, Team> teams;

     public Map<String,Organization> clubs;

    public Map<String,Division> divisions;
}
