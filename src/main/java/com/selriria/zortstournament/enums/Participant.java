/*
 * Three plain constants with no fields or methods.
 */
package com.selriria.zortstournament.enums;

public enum Participant {
    PLAYER_PARENT,
    PLAYER_PARENT_COACH,
    COACH;
}
