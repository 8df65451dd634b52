/*
 * The three zoom stages; MatchupView hides bracket details only at ZOOM_OUT.
 */
package com.selriria.zortstournament.view;

public enum ZoomLevel {
    ZOOM_OUT,
    ZOOM_MID,
    ZOOM_IN
}
