// Stand-in for ML Kit's date-time Entity: the registry does not serve entity extraction.
package com.google.mlkit.nl.entityextraction;

public class DateTimeEntity extends Entity {

    private final long timestampMillis;

    DateTimeEntity(long timestampMillis) {
        super(TYPE_DATE_TIME);
        this.timestampMillis = timestampMillis;
    }

    public long getTimestampMillis() {
        return timestampMillis;
    }
}
