/*
 * Holds one HTTP request as a row of the update_ table: verb, url, optional JSON body, an attempt
 * counter and the last error. Entry names the columns and PROJECTION lists them for reads; fields
 * change only through the setters and incAttempts.
 */
package com.selriria.zortstournament.domain;

import android.provider.BaseColumns;

public class Update
{
    public final static String[] PROJECTION =
            {Entry._ID, Entry.COLUMN_NAME_VERB, Entry.COLUMN_NAME_URL, Entry.COLUMN_NAME_JSON, Entry.COLUMN_NAME_ATTEMPTS, Entry.COLUMN_NAME_ERROR};
    /**
     * Row id matching BaseColumns._ID in PROJECTION.
     */
    private int _id;
    private Verb verb;
    private String url;
    /**
     * Null when the request carries no body.
     */
    private String json = null;
    /**
     * Starts at zero and grows by one per incAttempts call; setAttempts can overwrite it with any
     * value.
     */
    private int attempts = 0;
    /**
     * Null until an error is recorded through setLastError.
     */
    private String lastError = null;

    public int getAttempts()
    {
        return attempts;
    }

    public String getJson()
    {
        return json;
    }

    public String getLastError()
    {
        return lastError;
    }

    public String getUrl()
    {
        return url;
    }

    public Verb getVerb()
    {
        return verb;
    }

    public int get_id()
    {
        return _id;
    }

    public void incAttempts()
    {
        attempts += 1;
    }

    public void setAttempts(int attempts)
    {
        this.attempts = attempts;
    }

    public void setJson(String json)
    {
        this.json = json;
    }

    public void setLastError(String lastError)
    {
        this.lastError = lastError;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public void setVerb(Verb verb)
    {
        this.verb = verb;
    }

    public void set_id(int _id)
    {
        this._id = _id;
    }

    /**
     * The four request verbs a stored row can name.
     */
    public enum Verb
    {
        GET, PUT, POST, DELETE;
    }

    /* Inner class that defines the table contents */
    public static abstract class Entry implements BaseColumns
    {
        public static final String COLUMN_NAME_ATTEMPTS = "attempts";
        public static final String COLUMN_NAME_ERROR = "error";
        public static final String COLUMN_NAME_JSON = "json";
        public static final String COLUMN_NAME_URL = "url";
        public static final String COLUMN_NAME_VERB = "verb";
        public static final String TABLE_NAME = "update_";
    }
}
