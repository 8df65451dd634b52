/*
 * Declares a single callback, hideHint, that implementers supply.
 */
package com.selriria.zortstournament.utility;

public interface HideHint {
    void hideHint();
}
