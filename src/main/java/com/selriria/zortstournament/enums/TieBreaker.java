/*
 * Tie-breaking criteria for standings, plus NO_STANDINGS; the constants carry no data.
 */
package com.selriria.zortstournament.enums;

public enum TieBreaker {

    POINT_DIFFERENTIAL,
    STRENGTH_OF_SCHEDULE,
    POINTS_FOR,
    POINTS_AGAINST,
    SET_PERCENTAGE_POINT_PERCENTAGE,
    NO_STANDINGS

}
