/*
 * Maps game types between the game_type table, JSON and GameType objects for DomainHelper's
 * generic storage, and lists them by title.
 */
package com.selriria.zortstournament.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.selriria.zortstournament.domain.Domain;
import com.selriria.zortstournament.domain.event.game.GameType;

import org.json.JSONException;
import org.json.JSONObject;

public class GameTypeHelper extends DomainHelper<GameType> {

    public GameTypeHelper(Context context) {
        super(context);
    }

    public GameTypeHelper(Context context, String myTeamId, String seasonId) {
        super(context, myTeamId, seasonId);
    }

    /**
     * The deleted column is an integer. It is read back as true for any value above 0, and values
     * writes it as 1 or 0.
     */
    protected Object make(Cursor c) {
        GameType d = new GameType();
        d.set_id(c.getInt(c.getColumnIndexOrThrow("_id")));
        d.setId(c.getString(c.getColumnIndexOrThrow("id")));
        d.setSeasonId(c.getString(c.getColumnIndexOrThrow("season_id")));
        d.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
        d.setDeleted(c.getInt(c.getColumnIndexOrThrow("deleted")) > 0);
        return d;
    }


    /**
     * The row id is left out, because update adds _id itself.
     */
    protected ContentValues values(Domain domain) {
        GameType d = (GameType) domain;
        ContentValues values = new ContentValues();
        values.put("id", d.getId());
        values.put("season_id", d.getSeasonId());
        values.put("title", d.getTitle());
        values.put("deleted", (d.isDeleted() ? 1 : 0));
        return values;
    }

    @Override
    protected String table() {
        return "game_type";
    }

    @Override
    protected String sort() {
        return "title";
    }

    @Override
    protected String[] projection() {
        return GameType.PROJECTION;
    }


    /**
     * Only id and title are read, and getString throws JSONException if either is missing. Season
     * id and the deleted flag keep a new GameType's defaults.
     */
    public static GameType fromJson(JSONObject j) throws JSONException {
        GameType d = new GameType();
        d.setId(j.getString("id"));
        d.setTitle(j.getString("title"));
        return d;
    }

}
