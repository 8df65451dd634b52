/*
 * Describes a game type that belongs to a season, with a title, a deleted flag, the columns used
 * to store it and a comparator for sorting by title.
 */
package com.selriria.zortstournament.domain.event.game;

import com.selriria.zortstournament.domain.Domain;
import com.selriria.zortstournament.domain.SyncColumns;

import java.util.Comparator;

/**
 * GameType
 *
 */
public class GameType extends Domain {

    /**
     * Besides the Entry columns, it names _id, dirty and sync_failures directly, so a query with
     * this projection also returns those three columns.
     */
    public static final String[] PROJECTION = new String[] {
        "_id",
        "dirty",
        "sync_failures",
        Entry.COLUMN_NAME_ID,
        Entry.COLUMN_NAME_SEASON_ID,
        Entry.COLUMN_NAME_TITLE,
        Entry.COLUMN_NAME_DELETED
    };
    
    /**
     * Sorts by title with String.compareTo. This is case-sensitive, so a title starting with an
     * uppercase letter sorts before one starting with lowercase. A null title throws
     * NullPointerException.
     */
    public static Comparator<GameType> titleComparator = new Comparator<GameType>() {
        	public int compare(GameType e1, GameType e2) {
        		return e1.title.compareTo(e2.title);  // Alpha Order
        }
	};

	private String seasonId;
	private String title;
    private boolean deleted;

	public String getSeasonId() {
    	return seasonId;
    }

	public String getTitle() {
    	return title;
    }

    public boolean isDeleted() {
		return deleted;
	}
    
	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public void setSeasonId(String seasonId) {
    	this.seasonId = seasonId;
    }

	public void setTitle(String title) {
    	this.title = title;
    }
    
    /**
     * Returns the title alone, or null when none was set, so anything that shows the object as
     * text shows just the title.
     */
    @Override
    public String toString() {
        return this.title;
    }

    /** Defines the database table */
    public static abstract class Entry implements SyncColumns {
        /**
         * Table name for game types; the column constants below are what PROJECTION lists.
         */
        public static final String TABLE_NAME = "game_type";
        public static final String COLUMN_NAME_ID = "id";
        public static final String COLUMN_NAME_SEASON_ID = "season_id";
        public static final String COLUMN_NAME_TITLE = "title";
        public static final String COLUMN_NAME_DELETED = "deleted";
        
    }
}
