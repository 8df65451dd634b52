package com.selriria.zortstournament.enums;

/**
 * Soccer cards. toString() stays the constant name, because it is sent to the server as the
 * penalty type.
 */
public enum PenaltyType {
    YELLOW_CARD,
    RED_CARD
}
