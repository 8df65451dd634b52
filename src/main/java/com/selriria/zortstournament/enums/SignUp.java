/*
 * Sign-up modes with labels; toString is not overridden, so it returns constant names.
 */
package com.selriria.zortstournament.enums;

public enum SignUp {
    OPEN("Open"),
    CLOSED("Closed"),
    JUST_FANS("By Invitation Only");
    String name;
    SignUp(String name) {
        this.name = name;
    }
}
