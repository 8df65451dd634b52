package com.selriria.zortstournament.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Either an e-document to sign, as an eligibility lists it ({id, title, text}), or a roster's
 * signature of one ({id, eDocument, participant, dateCreate, signature}). For a signature,
 * eDocumentId names the e-document that was signed.
 */
public class Edocument implements Serializable {

    private int id;
    private int eDocumentId;
    private Integer participantId;
    private Long dateCreate;
    private String title;
    private String text;
    private DocumentDetails documentDetails;

    public Edocument() {
    }

    /**
     * "eDocument" and "participant" may be ids or objects holding an id. documentDetails is never
     * null afterwards.
     */
    public Edocument(JSONObject json) throws JSONException {
        id = json.optInt("id");
        if (json.has("eDocument")) {
            eDocumentId = idOf(json, "eDocument");
        }
        if (json.has("participant")) {
            participantId = idOf(json, "participant");
        }
        if (json.has("dateCreate")) {
            dateCreate = json.getLong("dateCreate");
        }
        title = json.optString("title", null);
        text = json.optString("text", null);
        documentDetails = json.has("signature") ? new DocumentDetails(json.getJSONObject("signature")) : new DocumentDetails();
    }

    private static int idOf(JSONObject json, String key) throws JSONException {
        JSONObject object = json.optJSONObject(key);
        return object != null ? object.getInt("id") : json.getInt(key);
    }

    public int getId() {
        return id;
    }

    public int geteDocumentId() {
        return eDocumentId;
    }

    public void seteDocumentId(int eDocumentId) {
        this.eDocumentId = eDocumentId;
    }

    public Integer getParticipantId() {
        return participantId;
    }

    public void setParticipantId(Integer participantId) {
        this.participantId = participantId;
    }

    public Long getDateCreate() {
        return dateCreate;
    }

    public void setDateCreate(Long dateCreate) {
        this.dateCreate = dateCreate;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public DocumentDetails getDocumentDetails() {
        return documentDetails;
    }

    public void setDocumentDetails(DocumentDetails documentDetails) {
        this.documentDetails = documentDetails;
    }
}
