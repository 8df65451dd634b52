// Stand-in for ML Kit's EntityAnnotation: the registry does not serve entity extraction.
package com.google.mlkit.nl.entityextraction;

import java.util.List;

public class EntityAnnotation {

    private final List<Entity> entities;

    EntityAnnotation(List<Entity> entities) {
        this.entities = entities;
    }

    public List<Entity> getEntities() {
        return entities;
    }
}
