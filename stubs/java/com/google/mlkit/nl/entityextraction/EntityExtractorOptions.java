// Stand-in for ML Kit's EntityExtractorOptions: the registry does not serve entity extraction.
// The stand-in extractor finds nothing in any language, so only the language is kept.
package com.google.mlkit.nl.entityextraction;

public class EntityExtractorOptions {

    public static final String ENGLISH = "english";

    private final String language;

    private EntityExtractorOptions(String language) {
        this.language = language;
    }

    public static class Builder {
        private final String language;

        public Builder(String language) {
            this.language = language;
        }

        public EntityExtractorOptions build() {
            return new EntityExtractorOptions(language);
        }
    }
}
