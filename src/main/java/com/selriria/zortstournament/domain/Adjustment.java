/*
 * Fills a payment adjustment record from a JSON object and leaves fields at their defaults when
 * keys are absent or blank.
 */
package com.selriria.zortstournament.domain;

import android.util.Log;

import com.selriria.zortstournament.utility.Utilities;

import org.json.JSONObject;

public class Adjustment {

    public String type;
    public int quantity;
    public String division;
    public long amount;
    public long paymentDate;

    public final String TAG = Adjustment.class.toString();

    public Adjustment(JSONObject json) {
        try {
            if (json.has("type")) {
                type = json.getString("type");
            }
            // Unlike type and amount, these three keys are read with getString and no presence
            // check, so a missing one throws, the catch logs it, and every field after it keeps
            // its default.
            if (!Utilities.blank(json.getString("paymentDate"))) {
                paymentDate = json.getLong("paymentDate");
            }
            if (!Utilities.blank(json.getString("quantity"))) {
                quantity = json.getInt("quantity");
            }
            if (!Utilities.blank(json.getString("division"))) {
                division = json.getString("division");
            }
            if (json.has("amount")) {
                amount = json.getLong("amount");
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }
}
