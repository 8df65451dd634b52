/*
 * Plain holder for one bracket of a division; Division.setBracketJson fills only its id and name.
 */
package com.selriria.zortstournament.domain;

import com.selriria.zortstournament.enums.BracketSeedSource;

public class Bracket {


    public BracketSeedSource seedSource;
    public String id;
    public String name;
    public Integer sort;

    public Bracket() {
    }
}
