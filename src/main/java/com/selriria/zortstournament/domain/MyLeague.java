/*
 * A MyTeam subtype that adds no fields or behaviour of its own.
 */
package com.selriria.zortstournament.domain;

public class MyLeague extends MyTeam {
}
