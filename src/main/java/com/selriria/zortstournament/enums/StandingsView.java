/*
 * Choices for how much of the standings table to show.
 */
package com.selriria.zortstournament.enums;

public enum StandingsView {
    DEFAULT,
    HIDE_ALL,
    HIDE_PF_PA_DIFF
}
