package com.selriria.zortstournament.domain;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A priority review of a player card within a number of hours, for a fee. The no-argument form is
 * the free standard review, id 0. toJsonString writes it with Gson, so the field names are the keys
 * the JSON constructor reads.
 */
public class PlayerCardExpeditedFee implements Comparable<PlayerCardExpeditedFee> {

    private int id;
    private int hours;
    private BigDecimal fee = BigDecimal.valueOf(0);
    private boolean active;

    public PlayerCardExpeditedFee() {
    }

    /**
     * "id" is required; the others default to 0 hours, a zero fee and inactive.
     */
    public PlayerCardExpeditedFee(JSONObject json) throws JSONException {
        id = json.getInt("id");
        hours = json.optInt("hours");
        if (json.has("fee")) {
            fee = new BigDecimal(json.getString("fee"));
        }
        active = json.optBoolean("active");
    }

    /**
     * With an active fee, only it (matched by id or hours) and the faster priority reviews are
     * offered; without one, every fee is.
     */
    public static List<PlayerCardExpeditedFee> getRelevantFees(List<PlayerCardExpeditedFee> fees, PlayerCardExpeditedFee active) {
        if (active == null) {
            return fees;
        }
        List<PlayerCardExpeditedFee> relevant = new ArrayList<>();
        for (PlayerCardExpeditedFee fee : fees) {
            if (fee.id == active.id || fee.hours == active.hours || (fee.id != 0 && fee.hours < active.hours)) {
                relevant.add(fee);
            }
        }
        return relevant;
    }

    /**
     * The free standard review comes first, then the fees from cheapest to dearest.
     */
    @Override
    public int compareTo(PlayerCardExpeditedFee other) {
        if ((id == 0) != (other.id == 0)) {
            return id == 0 ? -1 : 1;
        }
        return fee.compareTo(other.fee);
    }

    public String toJsonString() {
        return new Gson().toJson(this);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getHours() {
        return hours;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    public BigDecimal getFee() {
        return fee;
    }

    public void setFee(BigDecimal fee) {
        this.fee = fee;
    }

    public boolean isActive() {
        return active;
    }
}
