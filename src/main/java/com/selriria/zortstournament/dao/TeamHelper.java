/*
 * Converts teams between rows of the team table, ContentValues and JSON objects for its
 * DomainHelper base. A team's two standings are flattened into columns: the overall one under
 * plain names and the subdivision one under the same names with an _sd suffix. The field-access
 * list is kept in one string column and parsed back on read. divisionsWithBrackets reads the
 * distinct gender, sport and division combinations among stored teams and turns each into a Group,
 * looking the division up through DivisionHelper on the same open database before sorting the
 * list.
 */
package com.selriria.zortstournament.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.selriria.zortstournament.domain.Division;
import com.selriria.zortstournament.domain.Domain;
import com.selriria.zortstournament.domain.FieldAccess;
import com.selriria.zortstournament.domain.Group;
import com.selriria.zortstournament.domain.Team;
import com.selriria.zortstournament.enums.Gender;
import com.selriria.zortstournament.enums.Sport;
import com.selriria.zortstournament.utility.Utilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamHelper extends DomainHelper<Team> {

    /**
     * Class.toString adds a "class " prefix to the fully qualified name, unlike getName, which
     * SubdivisionHelper uses for its tag.
     */
    private static final String TAG = TeamHelper.class.toString();

    public TeamHelper(Context context) {
        super(context);
    }

    public TeamHelper(Context context, String id, String caller) {
        super(context, id, caller);
    }

    @Override
    protected ContentValues values(Domain domain) {
        // The cast throws ClassCastException for any other Domain subtype. _id is not written, and
        // gender, sport and both standings must be non-null or the calls below throw
        // NullPointerException.
        Team team = (Team)domain;
        ContentValues values = new ContentValues();
        values.put("id", team.getId());
        values.put("name", team.getName());
        // Booleans are stored as 1 or 0 because SQLite has no boolean type; make turns them back
        // with a greater-than-zero test.
        values.put("active", team.isActive() ? 1 : 0);
        values.put("deleted_", team.isDeleted() ? 1 : 0);
        values.put("club_name", team.getClubName());
        values.put("icon_key", team.getIconKey());
        values.put("icon_url", team.getIconUrl());
        values.put("season_id", team.getSeasonId());
        values.put("organization_id", team.getOrganizationId());
        values.put("division_id", team.getDivisionId());
        values.put("subdivision_id", team.getSubdivisionId());
        // Enums are stored by name() so make can restore them with valueOf; renaming a constant
        // leaves older rows unreadable.
        values.put("gender", team.getGender().name());
        values.put("sport", team.getSport().name());
        values.put("rank", team.getOverallStanding().getRank());
        values.put("wins", team.getOverallStanding().getWins());
        values.put("losses", team.getOverallStanding().getLosses());
        values.put("ties", team.getOverallStanding().getTies());
        values.put("pointsFor", team.getOverallStanding().getPointsFor());
        values.put("pointsAgainst", team.getOverallStanding().getPointsAgainst());
        values.put("sos", team.getOverallStanding().getSos());
        values.put("set_percent", team.getOverallStanding().getSetPercent());
        values.put("point_percent", team.getOverallStanding().getPointPercent());
        values.put("points", team.getOverallStanding().getPoints());
        // The subdivision standing repeats the overall columns with an _sd suffix. make reads the
        // same names, so both sides must change together.
        values.put("rank_sd", team.getSubdivisionStanding().getRank());
        values.put("wins_sd", team.getSubdivisionStanding().getWins());
        values.put("losses_sd", team.getSubdivisionStanding().getLosses());
        values.put("ties_sd", team.getSubdivisionStanding().getTies());
        values.put("pointsFor_sd", team.getSubdivisionStanding().getPointsFor());
        values.put("pointsAgainst_sd", team.getSubdivisionStanding().getPointsAgainst());
        values.put("sos_sd", team.getSubdivisionStanding().getSos());
        values.put("set_percent_sd", team.getSubdivisionStanding().getSetPercent());
        values.put("point_percent_sd", team.getSubdivisionStanding().getPointPercent());
        values.put("points_sd", team.getSubdivisionStanding().getPoints());
        values.put("code", team.getCode());
        values.put("coach_code", team.getCoachCode());
        // The whole field-access list goes into a single string column, which make parses back
        // with setFieldAccessListFromString.
        values.put("field_access", team.getFieldAccessListString());
        return values;
    }

    @Override
    protected Team make(Cursor cursor) {
        Team team = new Team();
        team.set_id(cursor.getInt(cursor
                .getColumnIndexOrThrow("_id")));
        team.setId(cursor.getString(cursor
                .getColumnIndexOrThrow("id")));
        team.setName(cursor.getString(cursor
                .getColumnIndexOrThrow("name")));
        // Any value above zero counts as true, which matches the 1 written by values.
        team.setActive(cursor.getInt(cursor
                .getColumnIndexOrThrow(
                        "active")) > 0);
        team.setDeleted(cursor.getInt(cursor
                .getColumnIndexOrThrow(
                        "deleted_")) > 0);
        team.setClubName(cursor.getString(cursor
                .getColumnIndexOrThrow("club_name")));
        team.setOrganizationId(cursor.getString(cursor
                .getColumnIndexOrThrow("organization_id")));
        team.setIconKey(cursor.getString(cursor
                .getColumnIndexOrThrow("icon_key")));
        team.setIconUrl(cursor.getString(cursor
                .getColumnIndexOrThrow("icon_url")));
        team.setDivisionId(cursor.getString(cursor
                .getColumnIndexOrThrow("division_id")));
        // valueOf throws IllegalArgumentException if the stored text is not a constant name, and
        // NullPointerException if the column is NULL.
        team.setGender(Gender.valueOf(cursor.getString(cursor
                .getColumnIndexOrThrow("gender"))));
        team.setSeasonId(cursor.getString(cursor
                .getColumnIndexOrThrow("season_id")));
        team.setSport(Sport.valueOf(cursor.getString(cursor
                .getColumnIndexOrThrow("sport"))));
        team.setSubdivisionId(cursor.getString(cursor
                .getColumnIndexOrThrow("subdivision_id")));
        team.getOverallStanding().setRank(cursor.getInt(cursor
                .getColumnIndexOrThrow("rank")));
        team.getOverallStanding().setWins(cursor.getInt(cursor
                .getColumnIndexOrThrow("wins")));
        team.getOverallStanding().setLosses(cursor.getInt(cursor
                .getColumnIndexOrThrow("losses")));
        team.getOverallStanding().setTies(cursor.getInt(cursor
                .getColumnIndexOrThrow("ties")));
        team.getOverallStanding().setPointsFor(cursor.getInt(cursor
                .getColumnIndexOrThrow("pointsFor")));
        team.getOverallStanding().setPointsAgainst(cursor.getInt(cursor
                .getColumnIndexOrThrow("pointsAgainst")));
        // sos and points are read as text, while the two percentages are read as doubles.
        team.getOverallStanding().setSos(cursor.getString(cursor
                .getColumnIndexOrThrow("sos")));
        team.getOverallStanding().setSetPercent(cursor.getDouble(cursor
                .getColumnIndexOrThrow("set_percent")));
        team.getOverallStanding().setPointPercent(cursor.getDouble(cursor
                .getColumnIndexOrThrow("point_percent")));
        team.getOverallStanding().setPoints(cursor.getString(cursor
                .getColumnIndexOrThrow("points")));
        team.getSubdivisionStanding().setRank(cursor.getInt(cursor
                .getColumnIndexOrThrow("rank_sd")));
        team.getSubdivisionStanding().setWins(cursor.getInt(cursor
                .getColumnIndexOrThrow("wins_sd")));
        team.getSubdivisionStanding().setLosses(cursor.getInt(cursor
                .getColumnIndexOrThrow("losses_sd")));
        team.getSubdivisionStanding().setTies(cursor.getInt(cursor
                .getColumnIndexOrThrow("ties_sd")));
        team.getSubdivisionStanding().setPointsFor(cursor.getInt(cursor
                .getColumnIndexOrThrow("pointsFor_sd")));
        team.getSubdivisionStanding().setPointsAgainst(cursor.getInt(cursor
                .getColumnIndexOrThrow("pointsAgainst_sd")));
        team.getSubdivisionStanding().setSos(cursor.getString(cursor
                .getColumnIndexOrThrow("sos_sd")));
        team.getSubdivisionStanding().setSetPercent(cursor.getDouble(cursor
                .getColumnIndexOrThrow("set_percent_sd")));
        team.getSubdivisionStanding().setPointPercent(cursor.getDouble(cursor
                .getColumnIndexOrThrow("point_percent_sd")));
        team.getSubdivisionStanding().setPoints(cursor.getString(cursor
                .getColumnIndexOrThrow("points_sd")));
        team.setCode(cursor.getString(cursor
                .getColumnIndexOrThrow("code")));
        team.setCoachCode(cursor.getString(cursor
                .getColumnIndexOrThrow("coach_code")));
        // A JSONException from a malformed field_access string is printed and swallowed, so the
        // team is still returned with the field-access list it had after construction.
        try {
            team.setFieldAccessListFromString(cursor.getString(cursor
                    .getColumnIndexOrThrow("field_access")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return team;
    }

    @Override
    protected String[] projection() {
        return Team.PROJECTION;
    }

    @Override
    protected String table() {
        return "team";
    }

    @Override
    protected String sort() {
        return "name ASC";
    }

    /**
     * There is no null check here, so a null object throws NullPointerException. Each key read
     * below with getString, getBoolean or valueOf is required and throws when it is missing.
     * Several JSON names differ from the column names, such as deleted for deleted_, clubName for
     * club_name and icon for icon_key.
     */
    public static Team fromJson(JSONObject jsonObject) throws JSONException {
        Team team = new Team();
        team.setId(jsonObject.getString("id"));
        team.setName(jsonObject.getString("name"));
        team.setActive(jsonObject.getBoolean("active"));
        team.setDeleted(jsonObject.getBoolean("deleted"));
        team.setClubName(jsonObject.getString("clubName"));
        team.setOrganizationId(jsonObject.getString("organization_id"));
        team.setSeasonId(jsonObject.getString("season_id"));
        team.setIconKey(jsonObject.getString("icon"));
        team.setIconUrl(jsonObject.getString("iconUrl"));
        // sport and gender must match enum constant names exactly; any other text throws
        // IllegalArgumentException.
        team.setSport(Sport.valueOf(jsonObject.getString("sport")));
        team.setGender(Gender.valueOf(jsonObject.getString("gender")));
        team.setDivisionId(jsonObject.getString("division_id"));
        team.setSubdivisionId(jsonObject.getString("subdivision_id"));
        // isNull is true both for a missing key and for an explicit JSON null, so either case
        // leaves the overall standing at its defaults. When the standing is present, rank through
        // sos are required.
        if (!jsonObject.isNull("overallStanding")) {
            JSONObject standingJson = jsonObject.getJSONObject("overallStanding");
            team.getOverallStanding().setRank(standingJson.getInt("rank"));
            team.getOverallStanding().setWins(standingJson.getInt("wins"));
            team.getOverallStanding().setLosses(standingJson.getInt("losses"));
            team.getOverallStanding().setTies(standingJson.getInt("ties"));
            team.getOverallStanding().setPointsFor(standingJson.getInt("pointsFor"));
            team.getOverallStanding().setPointsAgainst(standingJson.getInt("pointsAgainst"));
            team.getOverallStanding().setSos(standingJson.getString("sos"));
            // points is optional and kept as text.
            if (standingJson.has("points")) {
                team.getOverallStanding().setPoints(standingJson.getString("points"));
            }
            // The percentage is first read as a string to test for blankness, because getDouble
            // throws on an empty string. A number or numeric string such as 0.75 or "0.75" sets
            // 0.75, while "" leaves the default.
            if (standingJson.has("setPercent") && ! Utilities.blank(standingJson.getString("setPercent"))) {
                team.getOverallStanding().setSetPercent(standingJson.getDouble("setPercent"));
            }
            if (standingJson.has("pointPercent") && !Utilities.blank(standingJson.getString("pointPercent"))) {
                team.getOverallStanding().setPointPercent(standingJson.getDouble("pointPercent"));
            }
        }
        // The same rules as for the overall standing apply here to the subdivision standing.
        if (!jsonObject.isNull("subdivisionStanding")) {
            JSONObject standingJson = jsonObject.getJSONObject("subdivisionStanding");
            team.getSubdivisionStanding().setRank(standingJson.getInt("rank"));
            team.getSubdivisionStanding().setWins(standingJson.getInt("wins"));
            team.getSubdivisionStanding().setLosses(standingJson.getInt("losses"));
            team.getSubdivisionStanding().setTies(standingJson.getInt("ties"));
            team.getSubdivisionStanding().setPointsFor(standingJson.getInt("pointsFor"));
            team.getSubdivisionStanding().setPointsAgainst(standingJson.getInt("pointsAgainst"));
            team.getSubdivisionStanding().setSos(standingJson.getString("sos"));
            if (standingJson.has("points")) {
                team.getSubdivisionStanding().setPoints(standingJson.getString("points"));
            }
            if (standingJson.has("setPercent") && !Utilities.blank(standingJson.getString("setPercent"))) {
                team.getSubdivisionStanding().setSetPercent(standingJson.getDouble("setPercent"));
            }
            if (standingJson.has("pointPercent") && !Utilities.blank(standingJson.getString("pointPercent"))) {
                team.getSubdivisionStanding().setPointPercent(standingJson.getDouble("pointPercent"));
            }
        }
        // code and coachCode are optional and are set only when their keys are present.
        if (jsonObject.has("code")) {
            Log.i(TAG, "setting code");
            team.setCode(jsonObject.getString("code"));
        }
        if (jsonObject.has("coachCode")) {
            Log.i(TAG, "setting coach code");
            team.setCoachCode(jsonObject.getString("coachCode"));
        }
        if (jsonObject.has("fieldAccess")) {
            // Each array element must be a JSON object, or getJSONObject throws; each one is
            // handed to the FieldAccess constructor.
            JSONArray fieldAccessListJson = jsonObject.getJSONArray("fieldAccess");
            List<FieldAccess> temp = new ArrayList<>();
            for (int i = 0; i < fieldAccessListJson.length(); i++) {
                JSONObject fieldAccessJson = fieldAccessListJson.getJSONObject(i);
                FieldAccess fieldAccess = new FieldAccess(fieldAccessJson);
                temp.add(fieldAccess);
            }
            // An empty array leaves the team's field-access list as it was constructed, instead of
            // replacing it with an empty list.
            if (temp.size() > 0) {
                team.setFieldAccessList(temp);
            }
        }
        return team;
    }

    /**
     * Opens its own readable database, delegates to the overload, and closes the database once the
     * list is built, so callers without a handle can use it.
     */
    public List<Group> divisionsWithBrackets() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<Group> results = divisionsWithBrackets(db);
        db.close();
        return results;
    }

    /**
     * Works on the caller's database and does not close it. The caller owns the handle, which must
     * stay open while DivisionHelper.find reuses it.
     */
    public List<Group> divisionsWithBrackets(SQLiteDatabase db) {
        List<Group> groups = new ArrayList<>();
        // DISTINCT yields one row per gender, sport and division_id combination. For example,
        // three teams where two share all three values and the third differs only in gender
        // produce two groups.
        String sql = "SELECT DISTINCT\n" +
                "  gender, sport, division_id\n" +
                "FROM team";
        Log.i(TAG, sql);
        Cursor cursor = db.rawQuery(sql, null);
        // On an empty table moveToFirst fails and isAfterLast is already true, so the loop is
        // skipped and an empty list is returned.
        cursor.moveToFirst();
        DivisionHelper divisionHelper = new DivisionHelper(context);
        while (!cursor.isAfterLast()) {
            Group group = new Group();
            group.setGender(Gender.valueOf(cursor.getString(cursor
                    .getColumnIndexOrThrow("gender"))));
            group.setSport(Sport.valueOf(cursor.getString(cursor
                    .getColumnIndexOrThrow("sport"))));
            // The division is resolved by id on the same open db and cast to Division.
            group.setDivision((Division)divisionHelper.find(cursor.getString(cursor
                    .getColumnIndexOrThrow("division_id")), db));
            groups.add(group);
            cursor.moveToNext();
        }
        cursor.close();
        Log.i(TAG, "groupsWithBrackets: " +groups.size());
        // The list is sorted by Group's natural ordering, which Collections.sort requires Group to
        // define.
        Collections.sort(groups);
        return groups;
    }
}
