// Stand-in for ML Kit's EntityExtraction entry point: the registry does not serve entity extraction.
package com.google.mlkit.nl.entityextraction;

public class EntityExtraction {

    public static EntityExtractor getClient(EntityExtractorOptions options) {
        return new EntityExtractor();
    }
}
