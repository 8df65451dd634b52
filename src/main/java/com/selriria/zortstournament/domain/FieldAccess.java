package com.selriria.zortstournament.domain;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One field-access slot of a team and the coach's roster id that holds it. Team keeps its list as
 * Gson JSON, so the field names id and coach are the JSON keys read here.
 */
public class FieldAccess {

    /**
     * The slot.
     */
    public int id;
    /**
     * The coach's roster id, 0 when the slot is free.
     */
    public int coach;
    /**
     * The coach's roster, looked up when shown; not stored.
     */
    public transient Roster roster;

    /**
     * "coach" may be an id, an object holding an id, or absent.
     */
    public FieldAccess(JSONObject json) throws JSONException {
        id = json.getInt("id");
        JSONObject coachObject = json.optJSONObject("coach");
        coach = coachObject != null ? coachObject.getInt("id") : json.optInt("coach");
    }
}
