/*
 * Holds one document's identifiers, review status, note and location, either empty or read from a
 * JSON object.
 */
package com.selriria.zortstournament.domain;

import android.net.Uri;

import com.selriria.zortstournament.enums.DocumentStatus;
import com.selriria.zortstournament.enums.DocumentType;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class DocumentDetails implements Serializable {
    public DocumentType document;
    public String url;
    public String id = "";
    public String key = "";
    public String note = "";
    public DocumentStatus status = DocumentStatus.NONE;
    public boolean isRequired;
    /**
     * Transient, so Java serialization skips it and a deserialized copy has a null uri.
     */
    public transient Uri uri;
    public String documentId = "";
    public String hideReason;
    public String submittedBy;

    public boolean ageVerified = false;
    public boolean nameVerified = false;

    public DocumentDetails() {

    }

    public DocumentDetails(JSONObject json) {
        try {
            if (json.has("id")) {
                id = json.getString("id");
            }
            if (json.has("key")) {
                key = json.getString("key");
            }
            // A "uri" key wins over "url"; either one is parsed into uri, and the url field is not
            // set here.
            if (json.has("uri")) {
                uri = Uri.parse(json.getString("uri"));
            } else if (json.has("url")) {
                uri = Uri.parse(json.getString("url"));
            }
            if (json.has("status")) {
                // The status text must match a DocumentStatus constant name; otherwise valueOf
                // throws IllegalArgumentException, which this catch does not handle, so the
                // constructor throws.
                status = DocumentStatus.valueOf(json.getString("status"));
            }
            if (json.has("note")) {
                note = json.getString("note");
            }
            if (json.has("document")) {
                // The "document" key fills documentId, not the document field.
                documentId = json.getString("document");
            }
            if (json.has("hideReason")) {
                hideReason = json.getString("hideReason");
            }
            if (json.has("submittedBy")) {
                submittedBy = json.getString("submittedBy");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
