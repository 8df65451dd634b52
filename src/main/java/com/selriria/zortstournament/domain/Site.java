/*
 * Holds one site of a season, tied to it by seasonId, with a title, an address and a deleted flag.
 * It also carries the table name, column names and projection used to read site rows.
 * titleComparator sorts sites by title, and toString returns that title.
 */
package com.selriria.zortstournament.domain;

import java.util.Comparator;

public class Site extends SyncedDomain {
    /**
     * Query columns for the site table: _id, dirty and sync_failures appear as plain strings ahead
     * of the Entry constants. Their order sets the cursor column indices.
     */
    public static final String[] PROJECTION = new String[]{
            "_id",
            "dirty",
            "sync_failures",
            Site.Entry.COLUMN_NAME_ID,
            Site.Entry.COLUMN_NAME_SEASON_ID,
            Site.Entry.COLUMN_NAME_TITLE,
            Site.Entry.COLUMN_NAME_ADDRESS,
            Site.Entry.COLUMN_NAME_DELETED
    };

    /**
     * Orders sites by title with String.compareTo, which is case-sensitive, so "Zeta" sorts before
     * "alpha". Both titles must be non-null or compare throws NullPointerException.
     */
    public static Comparator<Site> titleComparator = new Comparator<Site>() {
        @Override
        public int compare(Site s1, Site s2) {
            return s1.title.compareTo(s2.title);
        }
    };
    private String seasonId;
    private String title;
    private String address;
    private boolean deleted;

    public String getAddress() {
        return address;
    }

    public String getSeasonId() {
        return seasonId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setAddress(String address) {
        this.address = address;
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

    @Override
    public String toString() {
        // Returns the title as is, so a site without a title converts to null.
        return title;
    }

    public static abstract class Entry implements SyncColumns {
        public static final String TABLE_NAME = "site";
        public static final String COLUMN_NAME_ID = "id";
        public static final String COLUMN_NAME_SEASON_ID = "season_id";
        public static final String COLUMN_NAME_TITLE = "title";
        public static final String COLUMN_NAME_ADDRESS = "address";
        public static final String COLUMN_NAME_DELETED = "deleted";
    }
}
