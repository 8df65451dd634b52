/*
 * Describes one eligibility document definition, with its role, type, title, order and required
 * flag, built from JSON singly or as a set.
 */
package com.selriria.zortstournament.domain;

import com.selriria.zortstournament.enums.DocumentType;
import com.selriria.zortstournament.enums.Participant;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EligibilityDocument {
    public String id = "";
    public int sort;
    public Participant participant;
    public DocumentType type;
    public boolean required = true;
    public String title = "";
    public String description = "";

    /**
     * EligibilityDocument does not override equals or hashCode, so the set compares by identity
     * and keeps every built entry, even identical ones.
     */
    public static HashSet<EligibilityDocument> makeSetFromJSONArray(JSONArray jsonArray) {
        HashSet<EligibilityDocument> set = new HashSet<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                set.add(new EligibilityDocument(jsonArray.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return set;
    }

    public EligibilityDocument(JSONObject json) {
        // Keys are read in this order, and the first missing one stops the rest; a missing "title"
        // leaves both title and description empty. Unknown role or type names make valueOf throw
        // IllegalArgumentException, which neither this catch nor makeSetFromJSONArray handles.
        try {
            id = json.getString("id");
            sort = json.getInt("sort");
            participant = Participant.valueOf(json.getString("role"));
            type = DocumentType.valueOf(json.getString("type"));
            required = json.getBoolean("required");
            title = json.getString("title");
            description = json.getString("description");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
