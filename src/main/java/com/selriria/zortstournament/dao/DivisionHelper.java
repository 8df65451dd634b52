/*
 * Maps tournament divisions between the division table, JSON objects and Division objects, and
 * plugs into DomainHelper's generic storage. The base class takes its table name, sort column and
 * projection from the overrides here. It calls make for each cursor row it reads and values for
 * each insert or update. fromJson builds unsaved Division objects from parsed JSON, which callers
 * can then pass to save.
 */
package com.selriria.zortstournament.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.selriria.zortstournament.domain.Division;
import com.selriria.zortstournament.domain.Domain;
import com.selriria.zortstournament.enums.DivisionGrade;
import com.selriria.zortstournament.enums.Gender;
import com.selriria.zortstournament.enums.MatchType;
import com.selriria.zortstournament.enums.Sport;
import com.selriria.zortstournament.utility.Utilities;

import org.json.JSONException;
import org.json.JSONObject;

public class DivisionHelper extends DomainHelper<Division> {

    public DivisionHelper(Context context) {
        super(context);
    }

    public DivisionHelper(Context context, String myTeamId, String seasonId) {
        super(context, myTeamId, seasonId);
    }


    /**
     * Reads the current cursor row, which must include every column named here, or
     * getColumnIndexOrThrow throws IllegalArgumentException. Sport and gender go through valueOf,
     * so a null or unknown stored name throws. match_type and division_grade may be null, and then
     * the field stays unset.
     */
    protected Object make(Cursor c) {
        Division d = new Division();
        d.set_id(c.getInt(c.getColumnIndexOrThrow("_id")));
        d.setId(c.getString(c.getColumnIndexOrThrow("id")));
        d.setName(c.getString(c.getColumnIndexOrThrow("name")));
        d.setSeasonId(c.getString(c.getColumnIndexOrThrow("season_id")));
        d.setMinAge(c.getString(c.getColumnIndexOrThrow("min_age")));
        d.setMaxAge(c.getString(c.getColumnIndexOrThrow("max_age")));
        d.setMinWeight(c.getString(c.getColumnIndexOrThrow("min_wt")));
        d.setMaxWeight(c.getString(c.getColumnIndexOrThrow("max_wt")));
        d.setSport(Sport.valueOf(c.getString(c.getColumnIndexOrThrow("sport"))));
        d.setGender(Gender.valueOf(c.getString(c.getColumnIndexOrThrow("gender"))));
        d.setDescription(c.getString(c.getColumnIndexOrThrow("description")));
        if (c.getString(c.getColumnIndexOrThrow("match_type")) != null) {
            d.setMatchType(MatchType.valueOf(c.getString(c.getColumnIndexOrThrow("match_type"))));
        }
        d.setEligibility(c.getInt(c.getColumnIndexOrThrow("eligibility")));
        if (c.getString(c.getColumnIndexOrThrow("division_grade")) != null) {
            d.setDivisionGrade(DivisionGrade.valueOf(c.getString(c.getColumnIndexOrThrow("division_grade"))));
        }
        return d;
    }

    /**
     * The row id is not included, because update adds _id itself. When match type or grade is null
     * its key is left out. An insert then stores the column default, and an update keeps whatever
     * the row held before instead of clearing it.
     */
    protected ContentValues values(Domain domain) {
        Division d = (Division) domain;
        ContentValues values = new ContentValues();
        values.put("season_id", d.getSeasonId());
        values.put("id", d.getId());
        values.put("name", d.getName());
        values.put("description", d.getDescription());
        values.put("min_age", d.getMinAge());
        values.put("max_age", d.getMaxAge());
        values.put("min_wt", d.getMinWeight());
        values.put("max_wt", d.getMaxWeight());
        values.put("bracket_json", d.getBracketJson());
        values.put("sport", d.getSport().name());
        values.put("gender", d.getGender().name());
        if (d.getMatchType() != null) {
            values.put("match_type", d.getMatchType().name());
        }
        values.put("eligibility", d.getEligibility());
        if (d.getDivisionGrade() != null) {
            values.put("division_grade", d.getDivisionGrade().name());
        }

        return values;
    }

    @Override
    protected String table() {
        return "division";
    }

    @Override
    protected String sort() {
        return "name";
    }

    @Override
    protected String[] projection() {
        return Division.PROJECTION;
    }


    /**
     * A null object yields null. getString throws JSONException when any of id, name, the age and
     * weight bounds, description, sport, gender, eligibility or matchType is missing. An
     * eligibility or matchType that is present but blank leaves the field unset, and grade may be
     * absent entirely. For example, a grade of "" with every other key set gives a Division with
     * no grade. No season id or row id is set here.
     */
    public static Division fromJson(JSONObject j) throws JSONException {
        if (j == null) {
            return null;
        }
        Division d = new Division();
        d.setId(j.getString("id"));
        d.setName(j.getString("name"));
        d.setMinAge(j.getString("minAge"));
        d.setMaxAge(j.getString("maxAge"));
        d.setMinWeight(j.getString("minWeight"));
        d.setMaxWeight(j.getString("maxWeight"));
        d.setDescription(j.getString("description"));
        d.setSport(Sport.valueOf(j.getString("sport")));
        d.setGender(Gender.valueOf(j.getString("gender")));
        if (!Utilities.blank(j.getString("eligibility"))) {
            d.setEligibility(j.getInt("eligibility"));
        }
        if (!Utilities.blank(j.getString("matchType"))) {
            d.setMatchType(MatchType.valueOf(j.getString("matchType")));
        }
        if (j.has("grade")) {
            if (!Utilities.blank(j.getString("grade"))) {
                d.setDivisionGrade(DivisionGrade.valueOf(j.getString("grade")));
            }
        }
        return d;
    }
}
