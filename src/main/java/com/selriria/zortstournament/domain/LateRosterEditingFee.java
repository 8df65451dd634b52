package com.selriria.zortstournament.domain;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A season's fee for editing a roster entry after the roster edit cutoff. toDb writes it with
 * Gson, so the field names are the keys the JSON constructor reads.
 */
public class LateRosterEditingFee {

    private Integer id;
    private String key;
    private Double amount;

    /**
     * Reads the server's fee object or the text toDb made. Malformed JSON is only printed, and
     * absent keys leave their fields null.
     */
    public LateRosterEditingFee(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("id")) {
                id = jsonObject.getInt("id");
            }
            if (jsonObject.has("key")) {
                key = jsonObject.getString("key");
            }
            if (jsonObject.has("amount")) {
                amount = jsonObject.getDouble("amount");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String toDb() {
        return new Gson().toJson(this);
    }

    public Double getAmount() {
        return amount;
    }
}
