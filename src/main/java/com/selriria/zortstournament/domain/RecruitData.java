/*
 * Holds a recruit's profile fields read from a JSON object. Each key is copied only when it is
 * present and not JSON null, so missing values stay null for text fields and 0 for stars and rank.
 * toString dumps the fields with Gson.
 */
package com.selriria.zortstournament.domain;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class RecruitData {

    private final String TAG = RecruitData.class.getName();

    public String name;
    public String height;
    public String weight;
    public String position;
    public int stars;
    public int rank;
    public String highSchool;
    public String city;
    public String class_;
    public String jerseyNumber;
    public String twitterUsername;
    public String rankingSite;
    public String rankingUrl;

    /**
     * getString returns a number as its text, so a height of 72 becomes "72"; getInt on
     * non-numeric text throws JSONException, which propagates to the caller and leaves the object
     * unbuilt.
     */
    public RecruitData(JSONObject jsonObject) throws JSONException {

        if (jsonObject.has("name") && !jsonObject.isNull("name")) {
            name = jsonObject.getString("name");
        }
        if (jsonObject.has("height") && !jsonObject.isNull("height")) {
            height = jsonObject.getString("height");
        }
        if (jsonObject.has("weight") && !jsonObject.isNull("weight")) {
            weight = jsonObject.getString("weight");
        }
        if (jsonObject.has("position") && !jsonObject.isNull("position")) {
            position = jsonObject.getString("position");
        }
        // 0 stands for both a missing value and an actual zero, because the primitive default is
        // never replaced.
        if (jsonObject.has("stars") && !jsonObject.isNull("stars")) {
            stars = jsonObject.getInt("stars");
        }
        if (jsonObject.has("rank") && !jsonObject.isNull("rank")) {
            rank = jsonObject.getInt("rank");
        }
        if (jsonObject.has("highSchool") && !jsonObject.isNull("highSchool")) {
            highSchool = jsonObject.getString("highSchool");
        }
        if (jsonObject.has("city") && !jsonObject.isNull("city")) {
            city = jsonObject.getString("city");
        }
        // The JSON key is the literal text class_, matching this field's name.
        if (jsonObject.has("class_") && !jsonObject.isNull("class_")) {
            class_ = jsonObject.getString("class_");
        }
        if (jsonObject.has("jerseyNumber") && !jsonObject.isNull("jerseyNumber")) {
            jerseyNumber = jsonObject.getString("jerseyNumber");
        }
        if (jsonObject.has("twitterUsername") && !jsonObject.isNull("twitterUsername")) {
            twitterUsername = jsonObject.getString("twitterUsername");
        }
        if (jsonObject.has("rankingSite") && !jsonObject.isNull("rankingSite")) {
            rankingSite = jsonObject.getString("rankingSite");
        }
        if (jsonObject.has("rankingUrl") && !jsonObject.isNull("rankingUrl")) {
            rankingUrl = jsonObject.getString("rankingUrl");
        }

    }

    @Override
    public String toString() {
        // The Gson output also includes the TAG field.
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
