/*
 * Models one score report for a game. The nested Entry names the table and columns it is stored
 * under, and PROJECTION lists those columns in a fixed order for reading a row back. The game is
 * named only by its id, and the home and visitor scores, set number, final flag, note, deleted
 * flag and forfeit side are held as separate fields.
 */
package com.selriria.zortstournament.domain.event.game;

import com.selriria.zortstournament.domain.SyncColumns;
import com.selriria.zortstournament.domain.SyncedDomain;
import com.selriria.zortstournament.enums.HomeVisitor;

import java.util.Date;

/**
 * One score report for a game, stored in the score table described by Entry. ScoreActivity and
 * SyncUpService post it with Gson, so the field names are the keys the server receives.
 */
public class Score extends SyncedDomain {

    /**
     * There are 13 columns. The local row key "_id" comes first. The sync columns "dirty" and
     * "sync_failures" are written as literals, not Entry constants. Each entry's position here is
     * its column index in the cursor, so reordering shifts every later index.
     */
    public static final String[] PROJECTION = new String[]{
            "_id",
            Entry.COLUMN_NAME_ID,
            Entry.COLUMN_NAME_GAME_ID,
            Entry.COLUMN_NAME_DATE,
            Entry.COLUMN_NAME_HOME_SCORE,
            Entry.COLUMN_NAME_VISITOR_SCORE,
            Entry.COLUMN_NAME_FINAL_SCORE,
            Entry.COLUMN_NAME_NOTE,
            Entry.COLUMN_NAME_DELETED,
            "dirty",
            "sync_failures",
            Entry.COLUMN_NAME_FORFEIT,
            Entry.COLUMN_NAME_SET
    };

    /**
     * Refers to the game by id, held in the game_id column.
     */
    private String gameId;
    /**
     * Starts at the time of creation, so a new score can be saved as it is.
     */
    private Date date = new Date();
    /**
     * Ints default to 0, so a new report reads 0 to 0 until the scores are set.
     */
    private int homeScore;
    private int visitorScore;
    /**
     * 0 when the game is not played in sets.
     */
    private int set;
    /**
     * False until setFinalScore(true) is called.
     */
    private boolean finalScore;
    private String note;
    private boolean deleted;
    /**
     * Null when neither side forfeited.
     */
    private HomeVisitor forfeit;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getHomeScore() {
        return homeScore;
    }

    public void setHomeScore(int homeScore) {
        this.homeScore = homeScore;
    }

    public int getVisitorScore() {
        return visitorScore;
    }

    public void setVisitorScore(int visitorScore) {
        this.visitorScore = visitorScore;
    }

    public int getSet() {
        return set;
    }

    public void setSet(int set) {
        this.set = set;
    }

    public boolean isFinalScore() {
        return finalScore;
    }

    public void setFinalScore(boolean finalScore) {
        this.finalScore = finalScore;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public HomeVisitor getForfeit() {
        return forfeit;
    }

    public void setForfeit(HomeVisitor forfeit) {
        this.forfeit = forfeit;
    }

    /**
     * Holds only constants and is abstract, so it is never instantiated. Each column name is the
     * snake_case form of its field, except for set.
     */
    public static abstract class Entry implements SyncColumns {
        public static final String TABLE_NAME = "score";
        public static final String COLUMN_NAME_ID = "id";
        public static final String COLUMN_NAME_GAME_ID = "game_id";
        public static final String COLUMN_NAME_DATE = "date";
        public static final String COLUMN_NAME_HOME_SCORE = "home_score";
        public static final String COLUMN_NAME_VISITOR_SCORE = "visitor_score";
        public static final String COLUMN_NAME_FINAL_SCORE = "final_score";
        public static final String COLUMN_NAME_NOTE = "note";
        public static final String COLUMN_NAME_DELETED = "deleted";
        public static final String COLUMN_NAME_FORFEIT = "forfeit";
        /**
         * This column is named score_set, while the field, and so the Gson key sent to the server,
         * stays set.
         */
        public static final String COLUMN_NAME_SET = "score_set";
    }
}
