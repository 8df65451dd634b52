package com.selriria.zortstournament.enums;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Document types accepted per card tier. The Arrays.asList lists are fixed-size, so add or remove
 * throws.
 */
class DocumentType$1 extends HashMap<PlayerCardTier, List<DocumentType>> {
    DocumentType$1() {
        put(PlayerCardTier.BRONZE, Arrays.asList(new DocumentType[]{DocumentType.BIRTH_CERTIFICATE}));
        put(PlayerCardTier.SILVER, Arrays.asList(new DocumentType[]{DocumentType.PASSPORT, DocumentType.MILITARY_ID, DocumentType.TRIBAL_ID}));
        put(PlayerCardTier.GOLD, Arrays.asList(new DocumentType[]{DocumentType.STATE_ID}));
    }
}
