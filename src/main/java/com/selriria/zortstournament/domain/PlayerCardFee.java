/*
 * Parses a fee schedule from a JSON string into an id, a key and two maps from each PlayerCardType
 * to a two-decimal BigDecimal: one for new cards and one for renewals. getCalculatedPrice picks
 * the map by the renewal flag and returns the price as text.
 */
package com.selriria.zortstournament.domain;

import com.selriria.zortstournament.enums.PlayerCardType;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerCardFee {

    private Integer id;
    private String key;
    private Map<PlayerCardType, BigDecimal> price;
    private Map<PlayerCardType, BigDecimal> renewalPrice;

    /**
     * A malformed string or a wrong value type stops parsing at that point; the exception is
     * printed, and any map not yet read stays null.
     */
    public PlayerCardFee(String playerCardFeeJSONString) {

        try {
            JSONObject jsonObject = new JSONObject(playerCardFeeJSONString);

            if (jsonObject.has("id")) {
                id = jsonObject.getInt("id");
            }
            if (jsonObject.has("price")) {
                price = makeMapFromJSON(jsonObject.getJSONObject("price"), false);
            }
            if (jsonObject.has("key")) {
                key = jsonObject.getString("key");
            }
            if (jsonObject.has("renewalPrice")) {
                renewalPrice = makeMapFromJSON(jsonObject.getJSONObject("renewalPrice"), true);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private Map<PlayerCardType, BigDecimal> makeMapFromJSON(JSONObject jsonObject, boolean isRenewal) {
        Map<PlayerCardType, BigDecimal> theResultingMap = new HashMap<>();
        for (PlayerCardType value : PlayerCardType.values()) {
            try {
                // Lifetime renewals are fixed at 0.00, whatever the JSON holds.
                if (isRenewal && value.equals(PlayerCardType.LIFETIME)) {
                    theResultingMap.put(value, new BigDecimal("0.00"));
                } else {
                    // Each price is rounded half-up to cents: 12.345 becomes 12.35 and 10 becomes
                    // 10.00. A type missing from the JSON throws, is printed, and is left out of
                    // the map.
                    theResultingMap.put(value, BigDecimal.valueOf(jsonObject.getDouble(value.name())).setScale(2, RoundingMode.HALF_UP));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return theResultingMap;
    }

    public String printString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Returns plain decimal text such as "10.00"; a type missing from the map, or a map that was
     * never parsed, throws NullPointerException.
     */
    public String getCalculatedPrice(PlayerCardType cardType, boolean isRenewal) {
        if (isRenewal) {
            return renewalPrice.get(cardType).toString();
        } else {
            return price.get(cardType).toString();
        }
    }

    public Integer getId() {return id;}
    public String getKey() {return key;}
    public Map<PlayerCardType, BigDecimal> getPrice() {return price;}
    public Map<PlayerCardType, BigDecimal> getRenewalPrice() {return renewalPrice;}

    public void setId(Integer id) {this.id = id;}
    public void setKey(String key) {this.key = key;}
    public void setPrice(Map<PlayerCardType, BigDecimal> price) {this.price = price;}
    public void setRenewalPrice(Map<PlayerCardType, BigDecimal> renewalPrice) {this.renewalPrice = renewalPrice;}

}
