/*
 * Parses a JSON text of registration eligibility rules: flags for player card, photo id and
 * background check, lists of required and optional fields and documents, a set of document
 * definitions, online waiver and code of conduct texts, and electronic documents. Everything is
 * read once in the constructor. Getters return the held collections themselves, and setters
 * replace them. Any JSON error ends parsing at that point, so keys read later keep their defaults.
 */
package com.selriria.zortstournament.domain;

import android.util.Log;

import com.selriria.zortstournament.enums.PlayerCardType;
import com.selriria.zortstournament.utility.Utilities;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Eligibility {
    /**
     * Not read from the JSON; set only through setCoach.
     */
    private Eligibility coach;
    private final String TAG = Eligibility.class.toString();
    private boolean requiresPlayerCard;
    private PlayerCardType playerCardType;
    private boolean requiresPhotoId;
    private boolean requiresBackgroundCheck;
    private List<String> requiredFields = new ArrayList<>();
    private List<String> optionalFields = new ArrayList<>();
    private List<String> requiredDocs = new ArrayList<>();
    private List<String> optionalDocs = new ArrayList<>();

    /**
     * Starts as an empty set and is replaced whole when the JSON has documents2.
     */
    private Set<EligibilityDocument> documents2 = new HashSet<>();

    /**
     * Raw fields and documents objects, kept alongside the lists taken from them.
     */
    private JSONObject fields;
    private JSONObject documents;

    private String codeOfConduct;
    private String waiver;

    /**
     * Null unless the JSON has eDocuments, unlike the other collections, which start empty.
     */
    private List<Edocument> eDocuments;

    public Eligibility(String source) {
        // Flags default to false and stay false when their key is absent or blank.
        requiresPlayerCard = false;
        requiresPhotoId = false;
        requiresBackgroundCheck = false;
        Log.i(TAG, "Eligibility: " + source);

        try {
            // Source text that is not a JSON object throws here and leaves every field at its
            // default.
            JSONObject jsonObject = new JSONObject(source);

            if (jsonObject.has("requiresPlayerCard")) {
                // The value is first read as a string to test for blank, and only then read as a
                // boolean.
                if (!Utilities.blank(jsonObject.getString("requiresPlayerCard"))) {
                    requiresPlayerCard = jsonObject.getBoolean("requiresPlayerCard");
                }
            }
            Log.i(TAG, "requiresPlayerCard: " + requiresPlayerCard);

            if (jsonObject.has("requiresPhotoId")) {
                if (!Utilities.blank(jsonObject.getString("requiresPhotoId"))) {
                    requiresPhotoId = jsonObject.getBoolean("requiresPhotoId");
                }
            }
            if (jsonObject.has("requiresBackgroundCheck")) {
                if (!Utilities.blank(jsonObject.getString("requiresBackgroundCheck"))) {
                    requiresBackgroundCheck = jsonObject.getBoolean("requiresBackgroundCheck");
                }
            }
            if (jsonObject.has("fields")) {
                // Once fields is present, it must hold both the required and optional arrays; a
                // missing one throws, and the documents, documents2, waiver, code of conduct and
                // eDocuments keys are then never read.
                fields = jsonObject.getJSONObject("fields");
                JSONArray requiredFieldArray = fields.getJSONArray("required");
                JSONArray optionalFieldArray = fields.getJSONArray("optional");
                for (int i = 0; i < requiredFieldArray.length(); i++) {
                    // Each element is stored through toString, so the number 12 becomes the text
                    // "12".
                    requiredFields.add(requiredFieldArray.get(i).toString());
                }
                Log.i(TAG, "required fields" + requiredFields.toString());
                for (int i = 0; i < optionalFieldArray.length(); i++) {
                    optionalFields.add(optionalFieldArray.get(i).toString());
                }
                Log.i(TAG, "optional fields" + optionalFields.toString());
            }
            if (jsonObject.has("documents")) {
                documents = jsonObject.getJSONObject("documents");
                // Same shape rule as fields: both arrays must exist, or every key after this one
                // is skipped.
                JSONArray requiredDocArray = documents.getJSONArray("required");
                JSONArray optionalDocArray = documents.getJSONArray("optional");
                for (int i = 0; i < requiredDocArray.length(); i++) {
                    requiredDocs.add(requiredDocArray.get(i).toString());
                }
                Log.i(TAG, "required doc" + requiredDocs.toString());
                for (int i = 0; i < optionalDocArray.length(); i++) {
                    optionalDocs.add(optionalDocArray.get(i).toString());
                }
                Log.i(TAG, "optional doc" + optionalDocs.toString());
            }

            if (jsonObject.has("documents2")) {
                // Entries that are not JSON objects are dropped inside makeSetFromJSONArray
                // instead of ending this parse.
                documents2 = EligibilityDocument.makeSetFromJSONArray(jsonObject.getJSONArray("documents2"));
                Log.i(TAG, "made documents2 set: " + documents2.toString());
            }
            if (jsonObject.has("onlineWaiver")) {
                waiver = jsonObject.getString("onlineWaiver");
            }
            if (jsonObject.has("onlineCodeOfConduct")) {
                codeOfConduct = jsonObject.getString("onlineCodeOfConduct");
            }
            if (jsonObject.has("eDocuments")) {
                eDocuments = new ArrayList<>();
                JSONArray eDocArray = jsonObject.getJSONArray("eDocuments");
                // Each array element must be an object; a non-object throws and leaves eDocuments
                // holding only the documents built before it.
                for (int i = 0; i < eDocArray.length(); i++) {
                    JSONObject eDocJsonObject = eDocArray.getJSONObject(i);
                    Edocument eDocument = new Edocument(eDocJsonObject);
                    eDocuments.add(eDocument);
                }
            }
        } catch (JSONException e) {
            // Only JSONException is caught here, and values read before the failure keep what they
            // got.
            Log.e(TAG, "exception " + e.getMessage());
        }
    }

    public Eligibility getCoach() {
        return coach;
    }

    public String getCodeOfConduct() {
        return codeOfConduct;
    }

    public Set<EligibilityDocument> getDocuments2() {
        return documents2;
    }

    public List<String> getOptionalDocs() {
        return optionalDocs;
    }

    public List<String> getOptionalFields() {
        return optionalFields;
    }

    public PlayerCardType getPlayerCardType() {
        return playerCardType;
    }

    public List<String> getRequiredDocs() {
        return requiredDocs;
    }

    public List<String> getRequiredFields() {
        return requiredFields;
    }

    public String getWaiver() {
        return waiver;
    }

    public List<Edocument> geteDocuments() { return eDocuments; }

    public boolean requiresBackgroundCheck() {
        return requiresBackgroundCheck;
    }

    public boolean requiresPhotoId() {
        return requiresPhotoId;
    }

    public boolean requiresPlayerCard() {
        return requiresPlayerCard;
    }

    public void setCoach(Eligibility coach) {
        this.coach = coach;
    }

    public void setCodeOfConduct(String codeOfConduct) {
        this.codeOfConduct = codeOfConduct;
    }

    public void setDocuments2(Set<EligibilityDocument> documents2) {
        this.documents2 = documents2;
    }

    public void setOptionalDocs(List<String> optionalDocs) {
        this.optionalDocs = optionalDocs;
    }

    public void setOptionalFields(List<String> optionalFields) {
        this.optionalFields = optionalFields;
    }

    public void setRequiredDocs(List<String> requiredDocs) {
        this.requiredDocs = requiredDocs;
    }

    public void setRequiredFields(List<String> requiredFields) {
        this.requiredFields = requiredFields;
    }

    public void setRequiresBackgroundCheck(boolean requiresBackgroundCheck) {
        this.requiresBackgroundCheck = requiresBackgroundCheck;
    }

    public void setRequiresPhotoId(boolean requiresPhotoId) {
        this.requiresPhotoId = requiresPhotoId;
    }

    public void setRequiresPlayerCard(boolean requiresPlayerCard) {
        this.requiresPlayerCard = requiresPlayerCard;
    }

    public void setWaiver(String waiver) {
        this.waiver = waiver;
    }

    public void seteDocuments(List<Edocument> eDocuments) { this.eDocuments = eDocuments; }
}
