/*
 * Describes a season's division, with its age and weight limits, sport, gender, grade and match
 * type, and maps it to a database table through Entry and PROJECTION. Age bounds are stored as
 * names of Age constants. ages, the name methods and both orderings turn those names back into Age
 * values, so the bounds each one uses must hold valid constant names. Brackets arrive as a JSON
 * array through setBracketJson, which keeps the raw text and fills both a list and a map keyed by
 * id.
 */
package com.selriria.zortstournament.domain;

import android.provider.BaseColumns;
import android.util.Log;

import androidx.annotation.NonNull;

import com.selriria.zortstournament.enums.Age;
import com.selriria.zortstournament.enums.DivisionGrade;
import com.selriria.zortstournament.enums.Gender;
import com.selriria.zortstournament.enums.MatchType;
import com.selriria.zortstournament.enums.Sport;
import com.selriria.zortstournament.utility.Utilities;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Division extends Domain implements Comparable<Division> {
    private String seasonId;
    private String name;
    private String description;
    private String minAge;
    private String maxAge;
    /**
     * Weights default to empty strings, while minAge and maxAge start null and must be set before
     * ages or either ordering is used.
     */
    private String minWeight = "";
    private String maxWeight = "";
    private String bracketJson = "";
    /**
     * The list keeps the array's order and the map gives lookup by bracket id; both start empty
     * and are filled only by setBracketJson.
     */
    private List<Bracket> brackets = new ArrayList<>();
    private Map<String, Bracket> bracketMap = new HashMap<>();
    private Sport sport;
    private Gender gender;
    private int eligibility;
    private DivisionGrade divisionGrade;
    /**
     * Defaults to MatchType.NONE, so getMatchType returns null only after an explicit null is set.
     */
    private MatchType matchType = MatchType.NONE;
    private String TAG = Division.class.toString();

    /**
     * Table and column names for the division table; _ID comes from BaseColumns.
     */
    public abstract static class Entry implements BaseColumns {
        public static final String TABLE_NAME = "division";
        public static final String COLUMN_NAME_ID = "id";
        public static final String COLUMN_NAME_SEASON_ID = "season_id";
        public static final String COLUMN_NAME_NAME = "name";
        public static final String COLUMN_NAME_DESCRIPTION = "description";
        public static final String COLUMN_NAME_MIN_AGE = "min_age";
        public static final String COLUMN_NAME_MAX_AGE = "max_age";
        public static final String COLUMN_NAME_MIN_WT = "min_wt";
        public static final String COLUMN_NAME_MAX_WT = "max_wt";
        public static final String COLUMN_NAME_SPORT = "sport";
        public static final String COLUMN_NAME_GENDER = "gender";
        public static final String COLUMN_NAME_ELIGIBILITY = "eligibility";
        public static final String COLUMN_NAME_DIVISION_GRADE = "division_grade";
        public static final String COLUMN_NAME_MATCH_TYPE = "match_type";

        public static final String COLUMN_NAME_BRACKET_JSON = "bracket_json";
    }

    /**
     * Columns requested in queries; their order here fixes the cursor column indexes.
     */
    public static final String[] PROJECTION = {
            Entry._ID,
            Entry.COLUMN_NAME_ID,
            Entry.COLUMN_NAME_SEASON_ID,
            Entry.COLUMN_NAME_NAME,
            Entry.COLUMN_NAME_DESCRIPTION,
            Entry.COLUMN_NAME_MIN_AGE,
            Entry.COLUMN_NAME_MAX_AGE,
            Entry.COLUMN_NAME_MIN_WT,
            Entry.COLUMN_NAME_MAX_WT,
            Entry.COLUMN_NAME_BRACKET_JSON,
            Entry.COLUMN_NAME_SPORT,
            Entry.COLUMN_NAME_GENDER,
            Entry.COLUMN_NAME_ELIGIBILITY,
            Entry.COLUMN_NAME_DIVISION_GRADE,
            Entry.COLUMN_NAME_MATCH_TYPE
    };

    public void setBracketJson(String bracketJson) {
        // The raw text is kept even when the parsing below fails.
        this.bracketJson = bracketJson;
        JSONArray jsonArray = null;
        try {
            Log.i(TAG, "setBracketJson" + bracketJson);
            jsonArray = new JSONArray(bracketJson);
            Log.i(TAG, jsonArray.toString());
            // Brackets are appended to any already held, and the map keeps the last bracket seen
            // for a repeated id. For [{"id":"7","name":"Gold"}], one bracket with id 7 and name
            // Gold is added. A malformed array, or an element lacking id or name, stops the loop
            // and keeps the brackets added before it.
            for (int i = 0; i < jsonArray.length(); i++) {
                Bracket bracket = new Bracket();
                bracket.id = ((JSONObject)jsonArray.get(i)).getString("id");
                bracket.name = ((JSONObject)jsonArray.get(i)).getString("name");
                brackets.add(bracket);
                bracketMap.put(bracket.id, bracket);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String ages() {
        // With equal bounds one label is shown; otherwise both appear as "X to Y", using each Age
        // constant's toString. A value that is not an Age constant name makes valueOf throw
        // IllegalArgumentException.
        if (minAge.equals(maxAge)) {
            return Age.valueOf(maxAge).toString();
        }
        return String.format("%s to %s", Age.valueOf(minAge).toString(), Age.valueOf(maxAge).toString());
    }

    public String shortName() {
        if (!Utilities.blank(name)) {
            return name;
        }
        return ages();
    }

    /**
     * Gives "name (ages)" when a name is set; with a blank name, shortName falls back to ages, so
     * the result is the age range alone.
     */
    public String longName() {
        if (!Utilities.blank(name)) {
            return String.format("%s (%s)", name, ages());
        }
        return shortName();
    }

    @NonNull
    @Override
    public String toString() {
        return shortName();
    }

    @Override
    public int compareTo(@NonNull Division o) {
        // Orders by the declaration position of the minimum age in Age; ordinals are small, so the
        // subtraction cannot overflow.
        return Age.valueOf(minAge).ordinal() - Age.valueOf(o.minAge).ordinal();
    }

    /**
     * Alternative ordering by maximum age instead of minimum, using the same ordinal difference.
     */
    public static Comparator<Division> AgeComparator = new Comparator<Division>() {

        @Override
        public int compare(Division division1, Division division2) {

            return Age.valueOf(division1.maxAge).ordinal() - Age.valueOf(division2.maxAge).ordinal();
       }
    };



    public String getBracketJson() {
        return bracketJson;
    }

    public Map<String, Bracket> getBracketMap() {
        return bracketMap;
    }

    public List<Bracket> getBrackets() {
        return brackets;
    }

    public String getDescription() {
        return description;
    }

    public DivisionGrade getDivisionGrade() {
        return divisionGrade;
    }

    public int getEligibility() {
        return eligibility;
    }

    public Gender getGender() {
        return gender;
    }

    public MatchType getMatchType() {
        return matchType;
    }

    public String getMaxAge() {
        return maxAge;
    }

    public String getMaxWeight() {
        return maxWeight;
    }

    public String getMinAge() {
        return minAge;
    }

    public String getMinWeight() {
        return minWeight;
    }

    public String getName() {
        return name;
    }

    public String getSeasonId() {
        return seasonId;
    }

    public Sport getSport() {
        return sport;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDivisionGrade(DivisionGrade divisionGrade) {
        this.divisionGrade = divisionGrade;
    }

    public void setEligibility(int eligibility) {
        this.eligibility = eligibility;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public void setMatchType(MatchType matchType) {
        this.matchType = matchType;
    }

    public void setMaxAge(String maxAge) {
        this.maxAge = maxAge;
    }

    public void setMaxWeight(String maxWeight) {
        this.maxWeight = maxWeight;
    }

    public void setMinAge(String minAge) {
        this.minAge = minAge;
    }

    public void setMinWeight(String minWeight) {
        this.minWeight = minWeight;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSeasonId(String seasonId) {
        this.seasonId = seasonId;
    }

    public void setSport(Sport sport) {
        this.sport = sport;
    }
}
