/*
 * Builds a display record for one player from a JSON object. It formats grade and birth date as
 * text and collects integer ids. checked starts true and changes through setChecked.
 */
package com.selriria.zortstournament.domain;

import android.util.Log;

import com.selriria.zortstournament.enums.Grade;
import com.selriria.zortstournament.utility.Utilities;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Player {
    private String TAG = Player.class.toString();

    public String name;
    public String photo;
    public String grade;
    public String dob;
    public List<Integer> ids = new ArrayList<>();

    public boolean checked = true;


    /**
     * Keys name, photo, grade, dob and ids are read in that order with getString or getJSONArray,
     * which throw when a key is absent. The catch then logs and stops, so every field after the
     * missing key keeps its default.
     */
    public Player(JSONObject json) {
        SimpleDateFormat okformatter = new SimpleDateFormat("M/d/yy", Locale.getDefault());
        try {
            if (!Utilities.blank(json.getString("name"))) {
                name = json.getString("name");
            }
            if (!Utilities.blank(json.getString("photo"))) {
                photo = json.getString("photo");
            }
            // grade must be a Grade constant name. NONE leaves grade null; any other constant
            // becomes "<Grade.name> Grade".
            if (!Utilities.blank(json.getString("grade"))) {
                Grade gradeEnum = Grade.valueOf(json.getString("grade"));
                if (!gradeEnum.equals(Grade.NONE)) {
                    grade = String.format("%s Grade", Grade.valueOf(json.getString("grade")).name);
                }
            }
            // dob is read as milliseconds since the epoch and formatted as M/d/yy in the default
            // locale and time zone.
            if (!Utilities.blank(json.getString("dob"))) {
                Date d = new Date(Long.parseLong(json.getString("dob")));
                dob = okformatter.format(d);
            }

            // Each array element is cast to Integer and appended after any ids already in the
            // list.
            if (!Utilities.blank(json.getJSONArray("ids"))) {
                JSONArray ids = json.getJSONArray("ids");
                for (int i = 0; i < ids.length(); i++) {
                    Integer id = (Integer) ids.get(i);
                    this.ids.add(id);
                }
            }
        } catch (JSONException e) {
            Log.i(TAG, e.getMessage());
        }
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
