/*
 * Converts subdivision records between rows of the subdivision table, ContentValues for writing,
 * and JSON objects, by supplying the table name, projection, sort and row-mapping hooks that its
 * DomainHelper base calls. Rows are written with id, name and shortName and read back with the
 * local _id as well, while fromJson builds an unsaved Subdivision from a JSON object.
 */
package com.selriria.zortstournament.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.selriria.zortstournament.domain.Domain;
import com.selriria.zortstournament.domain.Subdivision;
import com.selriria.zortstournament.utility.Utilities;

import org.json.JSONException;
import org.json.JSONObject;

public class SubdivisionHelper extends DomainHelper<Subdivision> {
    private final String TAG = SubdivisionHelper.class.getName();

    public SubdivisionHelper(Context context) {
        super(context);
    }

    public SubdivisionHelper(Context context, String id, String caller) {
        super(context, id, caller);
    }

    @Override
    protected Object make(Cursor cursor) {
        Subdivision subdivision = new Subdivision();
        // Columns are looked up by name with getColumnIndexOrThrow, so a projection that lacks any
        // of these four columns throws IllegalArgumentException instead of reading the wrong
        // column.
        subdivision.set_id(cursor.getInt(cursor
                .getColumnIndexOrThrow("_id")));
        subdivision.setId(cursor.getString(cursor
                .getColumnIndexOrThrow("id")));
        subdivision.setName(cursor.getString(cursor
                .getColumnIndexOrThrow("name")));
        subdivision.setShortName(cursor.getString(cursor
                .getColumnIndexOrThrow("shortName")));
        return subdivision;
    }

    @Override
    protected ContentValues values(Domain domain) {
        // The cast throws ClassCastException for any other Domain subtype; _id is not put, so only
        // id, name and shortName are written.
        Subdivision subdivision = (Subdivision)domain;
        ContentValues values = new ContentValues();
        values.put("id", subdivision.getId());
        values.put("name", subdivision.getName());
        values.put("shortName", subdivision.getShortName());
        return values;
    }

    @Override
    protected String[] projection() {
        return Subdivision.PROJECTION;
    }

    @Override
    protected String table() {
        return "subdivision";
    }

    @Override
    protected String sort() {
        return "shortName";
    }

    public static Subdivision fromJson(JSONObject jsonObject) throws JSONException {
        // A null object yields null instead of a JSONException.
        if (jsonObject == null) {
            Log.i("SubdivisionHelper", "nullJson");
            return null;
        }
        Log.i("SubdivisionHelper", "fromJson" + jsonObject.toString());
        Subdivision subdivision = new Subdivision();
        // id and name are both required, since getString throws JSONException when a key is
        // missing. A blank name leaves the name unset, and shortName is read only when it is
        // present and not blank.
        subdivision.setId(jsonObject.getString("id"));
        if (!Utilities.blank(jsonObject.getString("name"))) {
            subdivision.setName(jsonObject.getString("name"));
        }
        if (jsonObject.has("shortName") && !Utilities.blank(jsonObject.getString("shortName"))) {
            subdivision.setShortName(jsonObject.getString("shortName"));
        }
        return subdivision;
    }
}
