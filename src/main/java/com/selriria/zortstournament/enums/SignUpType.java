/*
 * Who may sign up; the labels are stored, but toString returns the constant name.
 */
package com.selriria.zortstournament.enums;

public enum SignUpType {
    INDIVIDUAL("Individuals Only"),
    TEAM("Teams Only"),
    BOTH("Teams & Individual");
    String name;
    SignUpType(String name) {
        this.name = name;
    }
}
