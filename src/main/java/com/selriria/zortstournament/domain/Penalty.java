/*
 * Public-field holder for one penalty: player, team, PenaltyType, an int date, a note, creator and
 * linked Roster.
 */
package com.selriria.zortstournament.domain;

import com.selriria.zortstournament.enums.PenaltyType;

public class Penalty {
    public Integer id;
    public Integer team;
    public String player;
    public String playerName;
    public PenaltyType type;
    public int date;
    public String note;
    public int createdBy;
    public Roster roster;
}
