/*
 * Adds nothing to its base; only its type sets it apart.
 */
package com.selriria.zortstournament.utility;

public class IgnoreResult extends HttpTaskResultEventBase {

    public IgnoreResult() {
        super();
    }
}
