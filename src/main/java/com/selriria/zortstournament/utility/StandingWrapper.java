/*
 * Wraps a team with a display name, an overall flag and a header id, and orders wrappers by the
 * team's overall rank.
 */
package com.selriria.zortstournament.utility;

import com.selriria.zortstournament.domain.Team;

public class StandingWrapper implements Comparable<StandingWrapper> {

    public String name;
    public Team team;
    public boolean overall;
    public long headerId;

    public StandingWrapper(String t, Team team, boolean overall, long headerId) {
        super();
        this.name = t;
        this.team = team;
        this.overall = overall;
        this.headerId = headerId;
    }


    @Override
    public int compareTo(StandingWrapper another) {
        Integer anotherOverallRank = another.team.getOverallStanding().getRank();
        Integer thisOverallRank = team.getOverallStanding().getRank();

        // Rank 0 sorts after any ranked team, then lower ranks come first, then the upper-cased
        // name breaks ties; ranks 3, 0, 1 sort as 1, 3, 0.
        if (thisOverallRank == 0 && anotherOverallRank != 0)
            return 1;
        if (anotherOverallRank == 0 && thisOverallRank != 0)
            return -1;

        int ret = thisOverallRank.compareTo(anotherOverallRank);
        if (ret != 0)
            return ret;

        return this.team.makeName().toUpperCase().compareTo(another.team.makeName().toUpperCase());
    }
}
