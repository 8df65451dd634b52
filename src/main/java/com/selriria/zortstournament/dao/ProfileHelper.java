/*
 * Stores Profile records in the "profile" table and rebuilds them from JSON. The values method
 * keeps id and a 1/0 deleted flag in their own columns and the whole profile as Gson JSON. The
 * make method parses that JSON with makeProfile, then takes _id and id from the row.
 * update(JSONArray) runs each incoming object through the same makeProfile and inserts or updates
 * it by id. The list method reads the rows whose deleted column is "0", which is what values
 * writes for a profile that is not deleted.
 */
package com.selriria.zortstournament.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.selriria.zortstournament.dao.db.UserDbOpenHelper;
import com.selriria.zortstournament.domain.Domain;
import com.selriria.zortstournament.domain.Profile;
import com.selriria.zortstournament.domain.ProfileTimeline;
import com.selriria.zortstournament.enums.Grade;
import com.selriria.zortstournament.utility.MediaAndCaption;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileHelper extends DomainHelper<Profile> {

    public ProfileHelper(Context context) {
        super(context);
    }

    @Override
    protected String table() {
        return "profile";
    }

    @Override
    protected String[] projection() {
        return Profile.PROJECTION;
    }

    @Override
    protected void setDbHelper(String unhashedPassword, String seq) {
        // Both arguments are ignored, so every instance opens a UserDbOpenHelper on the stored
        // context.
        this.dbHelper = new UserDbOpenHelper(context);
    }

    @Override
    protected String sort() {
        return "id";
    }

    @Override
    protected ContentValues values(Domain domain) {
        Profile profile = (Profile)domain;
        ContentValues values = new ContentValues();
        values.put("id", profile.getId());
        // The boolean is stored as 1 or 0, so list can filter on the string "0".
        values.put("deleted", profile.getDeleted()?1:0);
        Gson gson = new Gson();
        // The json column carries every field, so make needs no other column except _id and id.
        values.put("json", gson.toJson(profile));
        return values;
    }

    @Override
    protected Object make(Cursor cursor) {
        Profile profile;
        try {
            String profileJson = cursor.getString(cursor.getColumnIndexOrThrow("json"));
            profile = makeProfile(new JSONObject(profileJson));
            // _id is not read from the JSON, so it comes from the row. id is then set again from
            // its own column, which replaces the value parsed from the JSON.
            profile.set_id(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
            profile.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
        } catch (JSONException e) {
            // JSON that is malformed or missing a required key gives null here. Exceptions other
            // than JSONException still propagate.
            profile = null;
            e.printStackTrace();
        }
        return profile;
    }

    /**
     * Requires id, deleted, user, firstName and lastName; if any of them is absent, JSONException
     * is thrown. The other fields become null, or stay empty, when their keys are absent. A grade
     * string that names no Grade constant makes valueOf throw IllegalArgumentException instead.
     */
    public static Profile makeProfile(JSONObject json) throws JSONException {
        Profile profile = new Profile();
        profile.setId(json.getString("id"));
        profile.setDeleted(json.getBoolean("deleted"));
        profile.setUser(json.getString("user"));
        profile.setFirstName(json.getString("firstName"));
        profile.setLastName(json.getString("lastName"));
        // Each photo element must be an object with a key. Its caption is read only when that key
        // is present.
        if(json.has("photos") && !json.isNull("photos")) {
            JSONArray photos = json.getJSONArray("photos");
            for(int i = 0; i < photos.length(); i++) {
                MediaAndCaption mc = new MediaAndCaption();
                mc.key = photos.getJSONObject(i).getString("key");
                if(photos.getJSONObject(i).has("caption")) {
                    mc.caption = photos.getJSONObject(i).getString("caption");
                }
                profile.getPhotos().add(mc);
            }
        }
        // has() is also true for a JSON null, and getInt then throws, so the numbers check isNull
        // as the array fields do.
        profile.setHeight(json.has("height") && !json.isNull("height")?json.getInt("height"):null);
        profile.setWeight(json.has("weight") && !json.isNull("weight")?json.getInt("weight"):null);
        profile.setGrade(json.has("grade")?Grade.valueOf(json.getString("grade")):null);
        profile.setSchool(json.has("school")?json.getString("school"):null);
        profile.setHudlLink(json.has("hudlLink")?json.getString("hudlLink"):null);
        profile.setOffers(json.has("offers")?json.getString("offers"):null);
        if(json.has("rosterIds") && !json.isNull("rosterIds")) {
            JSONArray array = json.getJSONArray("rosterIds");
            for(int i = 0; i < array.length(); i++) {
                profile.getRosterIds().add(array.getString(i));
            }
        }
        if(json.has("timeline") && !json.isNull("timeline")) {
            JSONArray array = json.getJSONArray("timeline");
            List<ProfileTimeline> timelines = new ArrayList<>();
            for(int i = 0; i < array.length(); i++) {
                ProfileTimeline timeline = new ProfileTimeline();
                JSONObject jsonObject = array.getJSONObject(i);
                // The long is taken as epoch milliseconds, so 86400000 becomes one day after the
                // epoch.
                timeline.setDate(new Date(jsonObject.getLong("date")));
                timeline.setTeam(jsonObject.getString("team"));
                timeline.setSport(jsonObject.getString("sport"));
                timeline.setSeason(jsonObject.has("season")?jsonObject.getString("season"):null);
                timeline.setJersey(jsonObject.has("jersey")?jsonObject.getString("jersey"):null);
                timeline.setPosition(jsonObject.has("position")?jsonObject.getString("position"):null);
                timeline.setOverallRecord(jsonObject.has("overallRecord")?jsonObject.getString("overallRecord"):null);
                // leagueRecord is preferred. The key leagueReord is read only when leagueRecord is
                // absent, and the value is null when neither key exists.
                timeline.setLeagueRecord(jsonObject.has("leagueRecord")?jsonObject.getString("leagueRecord"):(jsonObject.has("leagueReord")?jsonObject.getString("leagueReord"):null));
                timelines.add(timeline);
            }
            profile.setTimeline(timelines);
        }
        return profile;
    }

    /**
     * Upserts by id. A stored match from find lends its _id to the parsed profile before
     * update(profile); with no match, the profile is saved as new. An element that is not a JSON
     * object fails the cast, and any exception stops the loop after earlier elements have already
     * been written.
     */
    public void update(JSONArray array) throws Exception {
        for (int i = 0; i < array.length(); i++) {
            Profile profile = makeProfile((JSONObject) array.get(i));
            Profile nProfile = (Profile) find("id", profile.getId());
            if(nProfile != null) {
                profile.set_id(nProfile.get_id());
                update(profile);
            } else {
                save(profile);
            }
        }
    }

    public List<Profile> list() {
        List<Profile> profiles;
        // With no login, an empty list is returned and the table is never queried.
        if (login == null) {
            profiles = new ArrayList<>();
        } else {
            profiles = findAll("deleted", "0");
        }
        return profiles;
    }

}
