/*
 * Exposes one public static string constant, DEVELOPER_KEY, that other code can read.
 */
package com.selriria.zortstournament;

public class DeveloperKey {
    public static final String DEVELOPER_KEY = "YOUR_DEVELOPER_KEY";
}
