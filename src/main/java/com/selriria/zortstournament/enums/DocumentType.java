package com.selriria.zortstournament.enums;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Eligibility and player card documents. name is the camelCase key of the document in a roster's
 * player details, printOut its label, and requiresEncryption whether it is stored privately.
 */
public enum DocumentType {
    PHOTO("photo", "Photo", false),
    BIRTH_CERTIFICATE("birthCertificate", "Birth Certificate", true),
    PASSPORT("passport", "Passport", true),
    MILITARY_ID("militaryId", "Military ID", true),
    TRIBAL_ID("tribalId", "Native Tribal ID", true),
    STATE_ID("stateId", "State ID", true),
    AGREED_TO_WAIVER_SIGNATURE("agreedToWaiverSignature", "Waiver Signature", true),
    AGREED_TO_CODE_OF_CONDUCT_SIGNATURE("agreedToCodeOfConductSignature", "Code of Conduct Signature", true),
    E_DOCUMENT_SIGNATURE("eDocumentSignature", "E-Document Signature", true);

    /**
     * The age documents each player card tier accepts. The Arrays.asList lists are fixed-size, so
     * add or remove throws.
     */
    public static final Map<PlayerCardTier, List<DocumentType>> TIER_DOCUMENTS = new HashMap<>();

    static {
        TIER_DOCUMENTS.put(PlayerCardTier.BRONZE, Arrays.asList(new DocumentType[]{DocumentType.BIRTH_CERTIFICATE}));
        TIER_DOCUMENTS.put(PlayerCardTier.SILVER, Arrays.asList(new DocumentType[]{DocumentType.PASSPORT, DocumentType.MILITARY_ID, DocumentType.TRIBAL_ID}));
        TIER_DOCUMENTS.put(PlayerCardTier.GOLD, Arrays.asList(new DocumentType[]{DocumentType.STATE_ID}));
    }

    public final String name;
    public final String printOut;
    public final boolean requiresEncryption;

    DocumentType(String name, String printOut, boolean requiresEncryption) {
        this.name = name;
        this.printOut = printOut;
        this.requiresEncryption = requiresEncryption;
    }
}
