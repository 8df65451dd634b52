/*
 * Declares a single callback method with no arguments and no result.
 */
package com.selriria.zortstournament.utility;

public interface SetNotificationCount {
    void setNotificationCount();
}
