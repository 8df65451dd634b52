/*
 * Pairs a division with an optional bracket for sorting and display. The comparator orders by
 * numeric division id, then by numeric bracket id. toString shows "division - bracket", or just
 * the division name.
 */
package com.selriria.zortstournament.utility;

import com.selriria.zortstournament.domain.Bracket;
import com.selriria.zortstournament.domain.Division;

import java.util.Comparator;

public class DivisionBracket {
    public static Comparator<DivisionBracket> DivisionBracketComparator = new Comparator<DivisionBracket>() {
        public int compare(DivisionBracket db1, DivisionBracket db2) {
            // Ids are parsed as integers, so "2" sorts before "10", and a non-numeric id throws
            // NumberFormatException. Bracket ids are read only when the division ids tie, and then
            // both brackets must be present.
            int ret = (Integer.parseInt(db1.getDivision().getId()) - Integer.parseInt(db2.getDivision().getId() ));
            if( ret==0 ) {
                ret = Integer.parseInt(db1.getBracket().id) - Integer.parseInt(db2.getBracket().id);
            }
            return ret;
        }
    };
    public Bracket bracket;
    public Division division;

    public DivisionBracket(Division division, Bracket bracket) {
        this.division = division;
        this.bracket = bracket;
    }

    public String toString() {
        String ret = division.getName();
        // A null bracket or a blank bracket name falls back to the division name alone; division
        // "A" with bracket "B" gives "A - B".
        if (bracket != null && !Utilities.blank(bracket.name)) {
            ret = String.format("%s - %s", division.getName(), bracket.name);
        }
        return ret;
    }

    public Bracket getBracket() {
        return this.bracket;
    }

    public Division getDivision() {
        return this.division;
    }

    public void setBracket(Bracket bracket) {
        this.bracket = bracket;
    }

    public void setDivision(Division division) {
        this.division = division;
    }

}
