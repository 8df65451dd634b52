/*
 * Converts game scores between rows of the "score" table, Score objects and JSON. The overridden
 * hooks give DomainHelper the row values, an object rebuilt from a cursor, the column list, the
 * table name and an ordering by date. Dates are stored as epoch milliseconds, booleans as 1 or 0,
 * and the set number goes in the score_set column.
 */
package com.selriria.zortstournament.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.selriria.zortstournament.domain.Domain;
import com.selriria.zortstournament.domain.event.game.Score;
import com.selriria.zortstournament.enums.HomeVisitor;
import com.selriria.zortstournament.utility.Utilities;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ScoreHelper extends DomainHelper<Score> {

	public ScoreHelper(Context context) {
		super(context);
	}

	public ScoreHelper(Context context, String owner, String login){
		super(context, owner, login);
	}

	@Override
	protected Object make(Cursor cursor) {
		Score score = new Score();
		score.set_id(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
		score.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
		score.setGameId(cursor.getString(cursor.getColumnIndexOrThrow("game_id")));
		// The stored long is the millisecond value written by getTime() in values().
		score.setDate(new Date(cursor.getLong(cursor.getColumnIndexOrThrow("date"))));
		score.setHomeScore(cursor.getInt(cursor.getColumnIndexOrThrow("home_score")));
		score.setVisitorScore(cursor.getInt(cursor.getColumnIndexOrThrow("visitor_score")));
		score.setSet(cursor.getInt(cursor.getColumnIndexOrThrow("score_set")));
		score.setFinalScore(cursor.getInt(cursor.getColumnIndexOrThrow("final_score")) > 0);
		score.setNote(cursor.getString(cursor.getColumnIndexOrThrow("note")));
		score.setDeleted(cursor.getInt(cursor.getColumnIndexOrThrow("deleted")) > 0);
		score.setDirty(cursor.getInt(cursor.getColumnIndexOrThrow("dirty")) > 0);
		score.setSyncFailures(cursor.getInt(cursor.getColumnIndexOrThrow("sync_failures")));

		// Forfeit is parsed only when the column is not blank, so a missing value leaves it null.
		// An unknown name makes valueOf throw.
		if (!Utilities.blank(cursor.getString(cursor.getColumnIndexOrThrow("forfeit")))) {
			score.setForfeit(HomeVisitor.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("forfeit"))));
		}

		return score;
	}

	@Override
	protected ContentValues values(Domain domain) {

		Score score = (Score)domain;
		ContentValues values = new ContentValues();
		values.put("id", score.getId());
		values.put("game_id", score.getGameId());
		// getDate() must not be null here, or getTime() throws NullPointerException.
		values.put("date", score.getDate().getTime());
		values.put("home_score", score.getHomeScore());
		values.put("visitor_score", score.getVisitorScore());
		values.put("final_score", score.isFinalScore() ? 1 : 0);
		values.put("note", score.getNote());
		values.put("deleted", score.isDeleted() ? 1 : 0);
		values.put("dirty", score.isDirty() ? 1 : 0);
		values.put("sync_failures", score.getSyncFailures());

		// Without a forfeit the column is left out of the values.
		if(score.getForfeit() != null) {
			values.put("forfeit", score.getForfeit().getName());
		}
		
		values.put("score_set", score.getSet());

		return values;
	}

	@Override
	protected String[] projection() {
		return Score.PROJECTION;
	}

	@Override
	protected String table() {
		return "score";
	}

	@Override
	protected String sort() {
		return "date";
	}

	/**
	 * id, date, game_id, homeScore, visitorScore, finalScore, note and forfeit must all be
	 * present, or getters throw JSONException. For example, {"date":1000,...} gives a Date one
	 * second after the epoch.
	 */
	public Score fromJson(JSONObject json) throws JSONException {
		Score score = new Score();
		score.setId(json.getString("id"));
		score.setDate(new Date(json.getLong("date")));
		score.setGameId(json.getString("game_id"));
		score.setHomeScore(json.getInt("homeScore"));
		score.setVisitorScore(json.getInt("visitorScore"));
		score.setFinalScore(json.getBoolean("finalScore"));
		score.setNote(json.getString("note"));

		// An unrecognised forfeit name is printed and the forfeit stays null.
		if (!Utilities.blank(json.getString("forfeit"))) {
			try {
				score.setForfeit(HomeVisitor.valueOf(json.getString("forfeit")));
			} 
			catch (Exception e) {
				e.printStackTrace();
			}
		}

		// set is optional and is skipped when absent or blank. getInt also accepts a numeric
		// string, so "2" gives set 2, while a non-numeric value throws JSONException.
		if(json.has("set")&& !Utilities.blank(json.getString("set"))) {
			score.setSet(json.getInt("set"));
		}

		return score;
	}

}
