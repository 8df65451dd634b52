// Stand-in for ML Kit's EntityExtractor: the registry does not serve entity extraction, and its
// model cannot run in the host. There is no model to download, and every text answers with no
// annotations.
package com.google.mlkit.nl.entityextraction;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.List;

public class EntityExtractor {

    EntityExtractor() {
    }

    public Task<Void> downloadModelIfNeeded() {
        return Tasks.forResult(null);
    }

    public Task<List<EntityAnnotation>> annotate(EntityExtractionParams params) {
        return Tasks.forResult(Collections.<EntityAnnotation>emptyList());
    }

    public void close() {
    }
}
