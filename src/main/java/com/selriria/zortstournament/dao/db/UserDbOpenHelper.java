/*
 * Maintains the single user.db file that holds login data plus notification, my_team_sync,
 * my_event, profile and update_ tables. The tables fall into two groups. Core tables, login and
 * properties, keep their rows across version changes and only ever gain columns. The five plus
 * tables are dropped and recreated empty on every upgrade or downgrade. onUpgrade first brings
 * login up to date, using version thresholds for older columns and a schema probe for newer ones,
 * then calls upgradeMyTeams to rebuild the plus tables.
 */
package com.selriria.zortstournament.dao.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class UserDbOpenHelper extends SQLiteOpenHelper {
  public static final String TAG = UserDbOpenHelper.class.toString();

  private static final String COMMA_SEP = ",";
  private static final String TEXT_TYPE = " TEXT";
  private static final String INTEGER_TYPE = " INTEGER";
  private static final String BOOLEAN_TYPE = INTEGER_TYPE;
  private static final String DATE_TYPE = INTEGER_TYPE;
  /**
   * A lower stored version runs onUpgrade and a higher one runs onDowngrade; both end in the same
   * login column additions and plus-table rebuild.
   */
  public static final int DATABASE_VERSION = 100;
  /**
   * These are oldVersion thresholds for the login ALTERs: a file older than 80 gains season_id,
   * older than 88 reuse_team_dialogue_viewed, and older than 97 token. A file at 85 gets
   * reuse_team_dialogue_viewed and token, but not season_id. Adding an existing column makes ALTER
   * TABLE fail, so each threshold must match the version whose schema first had that column.
   */
  public final static int LOGIN_MOD_ADD_TOKEN = 97;
  public final static int LOGIN_MOD_ADD_MY_EVENTS = 98;
  public final static int LOGIN_MOD_ADD_REUSE_TEAM = 88;
  public final static int LOGIN_MOD_ADD_SEASON = 80;

  public static final String DATABASE_NAME = "user.db";

  private static final String SQL_DELETE_MY_ORGS =
    "DELETE FROM my_team_sync";
  private static final String SQL_DELETE_MY_EVENTS =
    "DELETE FROM my_event";

  /**
   * Never recreated for existing installs, so any column added here also needs an ALTER in
   * onUpgrade.
   */
  private static final String[] SQL_CREATE_CORE =
          {
           "CREATE TABLE login (" +
             "_id" + " INTEGER PRIMARY KEY," +
             "userId" + " TEXT UNIQUE " + COMMA_SEP +
             "pwd" + " TEXT" + COMMA_SEP +
             "token" + " TEXT" + COMMA_SEP +
             "first" + " TEXT" + COMMA_SEP +
             "last" + " TEXT" + COMMA_SEP +
             "id" + " TEXT" + COMMA_SEP +
             "last_update" + " INTEGER" + COMMA_SEP +
             "my_team_id" + " TEXT" + COMMA_SEP +  // my team API id
             "season_id" + " TEXT" + COMMA_SEP +  // season
             "reuse_team_dialogue_viewed" +
               INTEGER_TYPE + COMMA_SEP +  // boolean
              "version_update" + TEXT_TYPE + COMMA_SEP +  // text
             "last_version_alert" + INTEGER_TYPE +
           " )",
           "CREATE TABLE properties (" +
             "_id" + " INTEGER PRIMARY KEY," +
               "login_id" + INTEGER_TYPE +
             " )"
          };
  /**
   * Rebuilt from scratch by upgradeMyTeams on every version change. SQL_DELETE_PLUS must name
   * every table created here, or the CREATE fails because the table still exists.
   */
  private static final String[] SQL_CREATE_PLUS =
          { "CREATE TABLE update_ (" +
             "_id" + " INTEGER PRIMARY KEY," +
             "verb" + " TEXT" + COMMA_SEP +
             "url" + " TEXT" + COMMA_SEP +
             "json" + " TEXT" + COMMA_SEP +
             "attempts" + " INTEGER" + COMMA_SEP +
             "error" + " TEXT" +
            " )",
        "CREATE TABLE my_team_sync (" +
          "_id" + " INTEGER PRIMARY KEY," +
          "id" + " TEXT" + COMMA_SEP +
          "season_id" + " TEXT" + COMMA_SEP +
          "date_created" + INTEGER_TYPE + COMMA_SEP +
          "last_update_time" + INTEGER_TYPE + COMMA_SEP +
          "last_sync_time" + INTEGER_TYPE + COMMA_SEP +
          "organization_id" + TEXT_TYPE + COMMA_SEP +
          "status" + TEXT_TYPE + COMMA_SEP +
          "type" + TEXT_TYPE + COMMA_SEP +
          "club_teams_json" + TEXT_TYPE + COMMA_SEP +
          "type_name" + TEXT_TYPE + COMMA_SEP +
          "name" + TEXT_TYPE + COMMA_SEP +
          "season_name" + TEXT_TYPE + COMMA_SEP +
          "season_ends" + INTEGER_TYPE + COMMA_SEP +
          "season_json" + TEXT_TYPE + COMMA_SEP +
          "icon" + TEXT_TYPE + COMMA_SEP +
          "icon_url" + TEXT_TYPE + COMMA_SEP +
          "role" + TEXT_TYPE + COMMA_SEP +
          "role_name" + TEXT_TYPE + COMMA_SEP +
          "dirty" + BOOLEAN_TYPE + COMMA_SEP + // dirty boolean
          "sync_failures" + TEXT_TYPE + COMMA_SEP +
          "registration_step" + TEXT_TYPE + COMMA_SEP + // holder for registration step
          "eligibleStatus" + TEXT_TYPE + COMMA_SEP +
          "player_fee" + TEXT_TYPE + COMMA_SEP +
          "payment_due" + INTEGER_TYPE +
         " )",
        "CREATE TABLE my_event (" +
          "_id" + " INTEGER PRIMARY KEY," +
          "season_id" + TEXT_TYPE + COMMA_SEP +
          "json" + TEXT_TYPE +
        " )",
         "CREATE TABLE notification (" +
          "_id" + " INTEGER PRIMARY KEY," +
          "notification_id" + TEXT_TYPE + COMMA_SEP +
          "user_id" + TEXT_TYPE + COMMA_SEP +
          "id" + " TEXT UNIQUE " + COMMA_SEP +
          "date" + INTEGER_TYPE + COMMA_SEP +
          "type" + TEXT_TYPE + COMMA_SEP +
          "subject" + TEXT_TYPE + COMMA_SEP +
          "body" + TEXT_TYPE + COMMA_SEP +
          "from_user" + TEXT_TYPE + COMMA_SEP +
          "from_user_role" + TEXT_TYPE + COMMA_SEP +
          "from_organization" + TEXT_TYPE + COMMA_SEP +
          "icon" + TEXT_TYPE + COMMA_SEP +
          "icon_url" + TEXT_TYPE + COMMA_SEP +
          "status" + TEXT_TYPE + COMMA_SEP +
          "my_team_id" + TEXT_TYPE + COMMA_SEP +  // my team API id
          "invited_status" + TEXT_TYPE + COMMA_SEP +
          "invited_options" + TEXT_TYPE +
        " )",
        "CREATE TABLE profile (" +
          "_id" + " INTEGER PRIMARY KEY," +
          "id" + TEXT_TYPE + COMMA_SEP +
          "deleted" + BOOLEAN_TYPE + COMMA_SEP +
          "json" + TEXT_TYPE +
        " )"
  };

  private static final String[] SQL_DELETE_CORE = {
           "DROP TABLE IF EXISTS login",
           "DROP TABLE IF EXISTS properties"
  };
  private static final String[] SQL_DELETE_PLUS = {
         "DROP TABLE IF EXISTS update_",
         "DROP TABLE IF EXISTS notification",
         "DROP TABLE IF EXISTS my_team_sync",
         "DROP TABLE IF EXISTS my_event",
         "DROP TABLE IF EXISTS profile",
  };

  Context context;

  public UserDbOpenHelper(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
    this.context = context;
  }


  /**
   * Core tables first, then plus tables, all inside the framework's transaction; a fresh file
   * already has every login column, so the ALTERs in onUpgrade never apply to it.
   */
  public void onCreate(SQLiteDatabase db) {
    for (String q:SQL_CREATE_CORE)
      db.execSQL(q);
    for (String q:SQL_CREATE_PLUS)
      db.execSQL(q);
  }

  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    Log.i(TAG, "onUpgrade");
    if (oldVersion < LOGIN_MOD_ADD_REUSE_TEAM) {
      db.execSQL("ALTER TABLE login" +
              " ADD COLUMN reuse_team_dialogue_viewed" + " INTEGER");
    }
    if (oldVersion < LOGIN_MOD_ADD_SEASON) {
      db.execSQL("ALTER TABLE login" +
              " ADD COLUMN season_id" + " TEXT");
    }
    if (oldVersion < LOGIN_MOD_ADD_TOKEN) {
      db.execSQL("ALTER TABLE login" +
              " ADD COLUMN token" + " TEXT");
    }
    // These two columns have no version threshold; probing the schema makes each ALTER run only
    // when the column is absent, so running onUpgrade again, as a downgrade does, cannot add them
    // twice.
    if (!hasColumn(db, "login", "version_update")) {
      db.execSQL("ALTER TABLE login" +
              " ADD COLUMN version_update" + " TEXT");
    }
    if (!hasColumn(db, "login", "last_version_alert")) {
      db.execSQL("ALTER TABLE login" +
              " ADD COLUMN last_version_alert" + " INTEGER");
    }
    // Runs after the login changes and discards every plus-table row on each version change.
    upgradeMyTeams(db);
  }

  private static boolean hasColumn(SQLiteDatabase db, String table, String column) {
    Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null);
    try {
      while (c.moveToNext()) {
        if (column.equals(c.getString(c.getColumnIndex("name")))) return true;
      }
      return false;
    } finally {
      c.close();
    }
  }

  /**
   * Discards all rows in update_, notification, my_team_sync, my_event and profile, dirty ones included.
   */
  public void upgradeMyTeams(SQLiteDatabase db) {
    // Dropping must come before creating, because CREATE TABLE without IF NOT EXISTS fails on a
    // table that still exists; as a public method it works with any writable database, not only
    // during an upgrade.
    Log.i(TAG, "upgrading MyTeamsSync, Update and Notifications tables");
    // drop and rebuild the non-core tables
    for (String q:SQL_DELETE_PLUS)
      db.execSQL(q);
    for (String q:SQL_CREATE_PLUS)
      db.execSQL(q);
  }

  public void deleteMyEvents(SQLiteDatabase db) {
    // delete all rows from my_event table
    Log.i(TAG, "deleting all rows from my_events table");
    // Empties my_event but keeps the table and its schema, unlike upgradeMyTeams.
    db.execSQL(SQL_DELETE_MY_EVENTS);
  }

  public void deleteMyOrganizations(SQLiteDatabase db) {
    // delete all rows from my_team_sync table
    Log.i(TAG, "deleting all rows from my_team_syncs table");
    // Empties only my_team_sync; the other plus tables keep their rows.
    db.execSQL(SQL_DELETE_MY_ORGS);
  }

  @Override
  public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
     // The default onDowngrade throws. Delegating keeps login rows and rebuilds only the plus
     // tables, and all three threshold ALTERs are skipped because oldVersion is above 100 here.
     onUpgrade(db, oldVersion, newVersion);
  }

  @Override
  public void onOpen(final SQLiteDatabase db) {
    super.onOpen(db);
    if (!db.isReadOnly()) {
      // Enable foreign key constraints
      db.execSQL("PRAGMA foreign_keys=ON;");
    }
  }

  @Override
  public void onConfigure(final SQLiteDatabase db) {
    db.setForeignKeyConstraintsEnabled(true);
  }
}
