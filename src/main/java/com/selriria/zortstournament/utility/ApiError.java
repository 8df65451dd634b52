/*
 * Pairs an error title with its message in two public, mutable fields.
 */
package com.selriria.zortstournament.utility;

public class ApiError {
    public String title;
    public String msg;

    public ApiError (String title, String msg) {
        this.title = title;
        this.msg = msg;
    }
}
