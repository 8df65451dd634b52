package com.selriria.zortstournament.enums;

public enum HomeVisitor {
    HOME,
    VISITOR;

    /**
     * The constant name, so valueOf reads it back.
     */
    public String getName() {
        return name();
    }
}
