package com.selriria.zortstournament.domain;

/**
 * Where replies to a manager's team e-mails go. name() is stored and sent to the server; the
 * label is shown in the preference spinner, whose positions follow declaration order.
 */
public enum EmailReplyTo {
    RELAY("Relay replies to me"),
    USER_EMAIL("Reply to my email address"),
    DO_NOT_REPLY("Do not reply");

    private final String name;

    EmailReplyTo(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
