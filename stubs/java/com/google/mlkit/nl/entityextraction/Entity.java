// Stand-in for ML Kit's extracted Entity: the registry does not serve entity extraction. The
// stand-in extractor finds no entities, so none is ever made.
package com.google.mlkit.nl.entityextraction;

public class Entity {

    public static final int TYPE_DATE_TIME = 2;

    private final int type;

    Entity(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public DateTimeEntity asDateTimeEntity() {
        return this instanceof DateTimeEntity ? (DateTimeEntity) this : null;
    }
}
