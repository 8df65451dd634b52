/*
 * Hands every caller the same single Bus, created once as a MainThreadBus.
 */
package com.selriria.zortstournament.utility;

import com.squareup.otto.Bus;

public class EventBus {
    private static final Bus BUS = new MainThreadBus();

    public static Bus getInstance() {
        return BUS;
    }
}
