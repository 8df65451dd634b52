/*
 * Builds and maintains a separate SQLite database for each team and user pair, with the file name
 * produced by dbName. On first open, onCreate runs the twelve CREATE TABLE statements in
 * SQL_CREATE_ENTRIES. A change of stored version in either direction runs onUpgrade, which drops
 * every table in SQL_DELETE_ENTRIES and rebuilds the schema empty, so no row survives a version
 * change. onConfigure turns on foreign key enforcement before any other callback runs, so the
 * references from contact, division and team cascade when their roster or season rows are deleted.
 * The constructor rejects a null team id by showing a toast and throwing, so the caller never gets
 * a helper it could open.
 */
package com.selriria.zortstournament.dao.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

/**
 * The constructor only records the name and version; the framework calls onConfigure, then
 * onCreate or onUpgrade/onDowngrade, then onOpen, the first time getWritableDatabase or
 * getReadableDatabase is called.
 */
public class MyTeamDbOpenHelper extends SQLiteOpenHelper {
  private static final String TAG = MyTeamDbOpenHelper.class.toString();

  /**
   * Each table's _id definition ends with a literal comma, and each last column is followed
   * directly by " )" with no separator, so a column appended at the end also needs COMMA_SEP added
   * after the previous last column.
   */
  private static final String COMMA_SEP = ",";
  private static final String TEXT_TYPE = " TEXT";
  /**
   * SQLite has no separate boolean or date storage class, so dirty flags and date columns such as
   * dob and eligibility_completed_date are declared INTEGER and hold whole numbers.
   */
  private static final String BOOLEAN_TYPE = " INTEGER";
  private static final String DATE_TYPE = " INTEGER";
  private static final String INTEGER_TYPE = " INTEGER";
  /**
   * The framework stores this in the file. Raising or lowering it makes the next open of every
   * existing team database run onUpgrade or onDowngrade, and both drop all tables, so every local
   * row is lost, including rows marked dirty.
   */
  public static final int DATABASE_VERSION = 163;

  /**
   * Run in array order by onCreate. Each table pairs an integer _id, which aliases the SQLite
   * rowid and is the column Android cursor adapters expect, with a separate text id declared
   * UNIQUE, so inserting a second row with an existing id violates the constraint. Three foreign
   * keys use ON DELETE CASCADE: contact.roster_id to roster.id, and division.season_id and
   * team.season_id to season.id. Deleting roster row 'r1' therefore also deletes every contact
   * whose roster_id is 'r1'. A NULL reference is allowed. SQLite checks references only when rows
   * are written, so division may be created before season.
   */
  private static final String[] SQL_CREATE_ENTRIES =
    {"CREATE TABLE " + "my_teams" + " (" +
       "_id" + " INTEGER PRIMARY KEY," +
       "id" + " TEXT UNIQUE " + COMMA_SEP +
       "user_id" + TEXT_TYPE + COMMA_SEP +
       "icon" + TEXT_TYPE + COMMA_SEP +
       "icon_url" + TEXT_TYPE + COMMA_SEP +
       "image_uri" + TEXT_TYPE + COMMA_SEP +
       "name" + TEXT_TYPE + COMMA_SEP + // my team name
       "role" + TEXT_TYPE + COMMA_SEP +
       "status" + TEXT_TYPE + COMMA_SEP +
       "organization_type" + TEXT_TYPE + COMMA_SEP +
       "team_id" + TEXT_TYPE + COMMA_SEP +
       "organization_id" + TEXT_TYPE + COMMA_SEP +
       "season_id" + TEXT_TYPE + COMMA_SEP +
       "roster_id" + TEXT_TYPE + COMMA_SEP +
       "roster_search" + TEXT_TYPE + COMMA_SEP +
       "player" + TEXT_TYPE + COMMA_SEP +
       "team_message_notify" + TEXT_TYPE + COMMA_SEP +
       "schedule_change_notify" + TEXT_TYPE + COMMA_SEP +
       "team_score_updates_notify" + TEXT_TYPE + COMMA_SEP +
       "team_score_notify" + TEXT_TYPE + COMMA_SEP +
       "division_score_notify" + TEXT_TYPE + COMMA_SEP +
       "my_teams" + TEXT_TYPE + COMMA_SEP +
       "shout_out_notify" + TEXT_TYPE + COMMA_SEP +
       "top_story_notify" + TEXT_TYPE + COMMA_SEP +
       "email_reply_to" + TEXT_TYPE + COMMA_SEP +
       "dirty" + BOOLEAN_TYPE + COMMA_SEP +
       "sync_failures" + TEXT_TYPE + COMMA_SEP +
       "last_sync" + INTEGER_TYPE + COMMA_SEP +
       "gender" + TEXT_TYPE + COMMA_SEP +
       "sport" + TEXT_TYPE + COMMA_SEP +
       "role_filter" + TEXT_TYPE + COMMA_SEP +
       "status_filter" + TEXT_TYPE + COMMA_SEP +
       "event_type_filter" + TEXT_TYPE + COMMA_SEP +
       "division" + TEXT_TYPE + COMMA_SEP +
       "site" + TEXT_TYPE + COMMA_SEP +
       "club" + TEXT_TYPE + COMMA_SEP +
       "syncing" + TEXT_TYPE + COMMA_SEP +
       "team" + TEXT_TYPE + COMMA_SEP +
       "custom_tabs" + TEXT_TYPE + COMMA_SEP +
       "season_name" + TEXT_TYPE + COMMA_SEP +
       "eligibilityStatus" + TEXT_TYPE + COMMA_SEP +
       "payment_due" + INTEGER_TYPE + COMMA_SEP +
       "bracket_division_selection" + TEXT_TYPE + COMMA_SEP +
       "bracket_bracket_selection" + TEXT_TYPE + COMMA_SEP +
       "player_paid_json" + TEXT_TYPE + COMMA_SEP +
       "player_fee_json" + TEXT_TYPE + COMMA_SEP +
       "standings_division_selection" + TEXT_TYPE +
       " )",
     "CREATE TABLE " + "roster" + " (" +
       "_id" + " INTEGER PRIMARY KEY," +
       "id" + " TEXT UNIQUE " + COMMA_SEP + // id
       "email" + TEXT_TYPE + COMMA_SEP +
       "first" + TEXT_TYPE + COMMA_SEP +
       "photo_key" + TEXT_TYPE + COMMA_SEP + // photo_key
       "photo_url" + TEXT_TYPE + COMMA_SEP +
       "last" + TEXT_TYPE + COMMA_SEP +
       "phone" + TEXT_TYPE + COMMA_SEP +
       "team_id" + TEXT_TYPE + COMMA_SEP + // team_id
       "organization_id" + TEXT_TYPE + COMMA_SEP + // organization_id
       "season_id" + TEXT_TYPE + COMMA_SEP + // season_id
       "dob" + DATE_TYPE + COMMA_SEP + // date
       "eligibility_completed_date" + DATE_TYPE + COMMA_SEP + // date
       "grade" + TEXT_TYPE + COMMA_SEP + // holder for grade level
       "position" + TEXT_TYPE + COMMA_SEP + // text
       "stars" + INTEGER_TYPE + COMMA_SEP + // number of stars
       "rank" + INTEGER_TYPE + COMMA_SEP + // ranking
       "ranking_url" + TEXT_TYPE + COMMA_SEP + // ranking url
       "notes" + TEXT_TYPE + COMMA_SEP + // notes
       "jersey_number" + TEXT_TYPE + COMMA_SEP +
       "role" + TEXT_TYPE + COMMA_SEP + // roster role
       "eligibility_status" + TEXT_TYPE + COMMA_SEP + // eligibility status
       "player_details_json" + TEXT_TYPE + COMMA_SEP +
       "player_card_json" + TEXT_TYPE + COMMA_SEP +
       "photo_id" + TEXT_TYPE + COMMA_SEP +
       "invited_status" + TEXT_TYPE + COMMA_SEP + // invitedStatus
       "dirty" + BOOLEAN_TYPE + COMMA_SEP +
       "sync_failures" + TEXT_TYPE + COMMA_SEP +
       "image_uri" + TEXT_TYPE + COMMA_SEP +
       "my_team_id" + TEXT_TYPE + COMMA_SEP +
       "late_editing_id" + INTEGER_TYPE + COMMA_SEP +
       "profile_id" + TEXT_TYPE + COMMA_SEP +
       "invite" + INTEGER_TYPE + COMMA_SEP +
       "merged" + INTEGER_TYPE + COMMA_SEP +
       "lock_override" + INTEGER_TYPE + COMMA_SEP +
       "field_access" + INTEGER_TYPE + COMMA_SEP +
       "background_check_status" + TEXT_TYPE + COMMA_SEP + // background_check_status
       "deleted" + INTEGER_TYPE + // deleted
       " )",
      "CREATE TABLE " + "contact" + " (" +
        "_id" + " INTEGER PRIMARY KEY," +
        "id" + " TEXT UNIQUE " + COMMA_SEP +
        "email" + TEXT_TYPE + COMMA_SEP +
        "first" + TEXT_TYPE + COMMA_SEP +
        "last" + TEXT_TYPE + COMMA_SEP +
        "phone" + TEXT_TYPE + COMMA_SEP +
        "roster_id" + TEXT_TYPE + COMMA_SEP +
        "invited_status" + TEXT_TYPE + COMMA_SEP +
        "FOREIGN KEY (" + "roster_id" + ") REFERENCES " +
        "roster" + " (" + "id" + ") ON DELETE CASCADE" +
        " )",
     "CREATE TABLE " + "organization" + " (" +
       "_id" + " INTEGER PRIMARY KEY," +
       "id" + " TEXT UNIQUE " + COMMA_SEP + // id
       "my_team_id" + " TEXT" + COMMA_SEP + // my_team_id
       "season_id" + " TEXT" + COMMA_SEP +
       "sport" + TEXT_TYPE + COMMA_SEP +
       "gender" + TEXT_TYPE + COMMA_SEP +
       "type" + TEXT_TYPE + COMMA_SEP +
       "icon_key" + TEXT_TYPE + COMMA_SEP + // icon key
       "icon_url" + TEXT_TYPE + COMMA_SEP + // icon url
       "image_uri" + TEXT_TYPE + COMMA_SEP + // image_uri
       "name" + TEXT_TYPE + COMMA_SEP + // name
       "address" + TEXT_TYPE + COMMA_SEP + // address
       "latitude" + TEXT_TYPE + COMMA_SEP + // latitude
       "longitude" + TEXT_TYPE + COMMA_SEP + // longitude
       "time_zone" + TEXT_TYPE + COMMA_SEP + // time zone
       "sync_failures" + TEXT_TYPE + COMMA_SEP +
       "dirty" + BOOLEAN_TYPE +  // true if dirty
       " )",
      "CREATE TABLE " + "division" + " (" +
        "_id" + " INTEGER PRIMARY KEY," +
        "id" + " TEXT UNIQUE " + COMMA_SEP + // id
        "season_id" + TEXT_TYPE + COMMA_SEP +
        "description" + TEXT_TYPE + COMMA_SEP +
        "name" + TEXT_TYPE + COMMA_SEP +
        "min_age" + TEXT_TYPE + COMMA_SEP +
        "max_age" + TEXT_TYPE + COMMA_SEP +
        "min_wt" + INTEGER_TYPE + COMMA_SEP +
        "max_wt" + TEXT_TYPE + COMMA_SEP +
        "bracket_json" + TEXT_TYPE + COMMA_SEP +
        "sport" + TEXT_TYPE + COMMA_SEP +
        "division_grade" + TEXT_TYPE + COMMA_SEP +
        "gender" + TEXT_TYPE + COMMA_SEP +
        "eligibility" + INTEGER_TYPE + COMMA_SEP +
        "match_type" + TEXT_TYPE + COMMA_SEP +
        "FOREIGN KEY (" + "season_id" + ") REFERENCES " +
        "season" + " (" + "id" + ") ON DELETE CASCADE" +
        " )",
      "CREATE TABLE " + "subdivision" + " (" +
        "_id" + " INTEGER PRIMARY KEY," +
        "id" + " TEXT UNIQUE " + COMMA_SEP + // id
        "name" + TEXT_TYPE + COMMA_SEP +
        "shortName" + TEXT_TYPE +
        " )",
      "CREATE TABLE " + "season" + " (" +
       "_id" + " INTEGER PRIMARY KEY," +
       "id" + " TEXT UNIQUE " + COMMA_SEP + // season:id
       "my_team_id" + " TEXT" + COMMA_SEP + // my_team_id
       "name" + TEXT_TYPE + COMMA_SEP + // season:name
       "host_id" + TEXT_TYPE + COMMA_SEP + // season:host[id]
       "host_type" + TEXT_TYPE + COMMA_SEP + // season:hostType
       "type" + TEXT_TYPE + COMMA_SEP + // season:type
       "host_name" + TEXT_TYPE + COMMA_SEP + // season:host[name]
       "host_icon" + TEXT_TYPE + COMMA_SEP + // season:host.icon
       "host_icon_url" + TEXT_TYPE + COMMA_SEP + // season:host.iconUrl
       "tie_breaker" + TEXT_TYPE + COMMA_SEP + // season:tieBreaker
       "start_date" + INTEGER_TYPE + COMMA_SEP + // season:start_date
       "sign_up" + TEXT_TYPE + COMMA_SEP + // season:sign_up
       "sign_up_type" + TEXT_TYPE + COMMA_SEP + // season:sign_up_type
       "end_date" + INTEGER_TYPE + COMMA_SEP + // season:end_date
       "sports" + INTEGER_TYPE + COMMA_SEP + // season:sports
       "genders" + TEXT_TYPE + COMMA_SEP + // season:genders
       "address" + TEXT_TYPE + COMMA_SEP + // season:address
       "latitude" + TEXT_TYPE + COMMA_SEP + // season:latitude
       "longitude" + TEXT_TYPE + COMMA_SEP + // season:longitude
       "time_zone" + TEXT_TYPE + COMMA_SEP + // season:timeZone
       "dirty" + BOOLEAN_TYPE + COMMA_SEP + // dirty boolean
       "point_based_standings" + INTEGER_TYPE + COMMA_SEP + // season:pointBasedStandings
       "description" + TEXT_TYPE + COMMA_SEP + // season:description
       "email" + TEXT_TYPE + COMMA_SEP + // season:email
       "phone" + TEXT_TYPE + COMMA_SEP + // season:phone
       "sync_failures" + TEXT_TYPE + COMMA_SEP +
       "hide_overall_standings" + INTEGER_TYPE + COMMA_SEP +
       "hide_bracket_seed" + INTEGER_TYPE + COMMA_SEP +
       "comp_player_cards" + INTEGER_TYPE + COMMA_SEP +
       "score_default_update" + INTEGER_TYPE + COMMA_SEP +
      "eligibilityJson" + TEXT_TYPE + COMMA_SEP + // eligibilityJson
      "coach_eligibilityJson" + TEXT_TYPE + COMMA_SEP + // coachEligibilityJson
      "divisionEligibilityJson" + TEXT_TYPE + COMMA_SEP + // divisionEligibilityJson
      "playerCardJson" + TEXT_TYPE + COMMA_SEP + // playerCardJson
      "payment_account_json" + TEXT_TYPE + COMMA_SEP + // paymentAccountJson
      "late_roster_editing_fee_json" + TEXT_TYPE + COMMA_SEP + // late roster editing fee json
      "standings_view" + TEXT_TYPE + COMMA_SEP + // standingsView
      "store" + TEXT_TYPE + COMMA_SEP +
      "rosterEditCutoff" + INTEGER_TYPE + COMMA_SEP +
      "lateRosterEditCutoff" + INTEGER_TYPE + COMMA_SEP +
      "open_scoring" + INTEGER_TYPE + COMMA_SEP +
      "player_registration" + INTEGER_TYPE + COMMA_SEP +
      "hide_teams" + INTEGER_TYPE +
       " )",
     "CREATE TABLE " + "team" + " (" +
       "_id" + " INTEGER PRIMARY KEY," +
       "id" + " TEXT UNIQUE " + COMMA_SEP + // team:id
       "organization_id" + TEXT_TYPE + COMMA_SEP +
       "season_id" + TEXT_TYPE + COMMA_SEP +
       "division_id" + INTEGER_TYPE + COMMA_SEP +
       "subdivision_id" + INTEGER_TYPE + COMMA_SEP +
       "sport" + TEXT_TYPE + COMMA_SEP + // team:sport
       "gender" + TEXT_TYPE + COMMA_SEP + // team:gender
       "name" + TEXT_TYPE + COMMA_SEP + // team:name
       "active" + INTEGER_TYPE + COMMA_SEP +
       "deleted_" + INTEGER_TYPE + COMMA_SEP +
       "club_name" + TEXT_TYPE + COMMA_SEP + // org.name
       "icon_key" + TEXT_TYPE + COMMA_SEP + // org.iconKey
       "icon_url" + TEXT_TYPE + COMMA_SEP + // org.icon.url
       "rank" + INTEGER_TYPE + COMMA_SEP +
       "wins" + INTEGER_TYPE + COMMA_SEP +
       "losses" + INTEGER_TYPE + COMMA_SEP +
       "ties" + INTEGER_TYPE + COMMA_SEP +
       "pointsFor" + INTEGER_TYPE + COMMA_SEP +
       "pointsAgainst" + INTEGER_TYPE + COMMA_SEP +
       "sos" + TEXT_TYPE + COMMA_SEP + // strength of schedule
       "set_percent" + INTEGER_TYPE + COMMA_SEP +
       "point_percent" + INTEGER_TYPE + COMMA_SEP +
       "points" + TEXT_TYPE + COMMA_SEP +
       "rank_sd" + INTEGER_TYPE + COMMA_SEP +
       "wins_sd" + INTEGER_TYPE + COMMA_SEP +
       "losses_sd" + INTEGER_TYPE + COMMA_SEP +
       "ties_sd" + INTEGER_TYPE + COMMA_SEP +
       "pointsFor_sd" + INTEGER_TYPE + COMMA_SEP +
       "pointsAgainst_sd" + INTEGER_TYPE + COMMA_SEP +
       "sos_sd" + TEXT_TYPE + COMMA_SEP +
       "set_percent_sd" + INTEGER_TYPE + COMMA_SEP +
       "point_percent_sd" + INTEGER_TYPE + COMMA_SEP +
       "points_sd" + TEXT_TYPE + COMMA_SEP + // points
       "code" + TEXT_TYPE + COMMA_SEP +
       "field_access" + TEXT_TYPE + COMMA_SEP +
       "coach_code" + TEXT_TYPE + COMMA_SEP +
       "FOREIGN KEY (" + "season_id" + ") REFERENCES " +
       "season" + " (" + "id" + ") ON DELETE CASCADE" +
       " )" ,
      "CREATE TABLE " + "event" + " (" +
        "_id" + " INTEGER PRIMARY KEY," +
        "id" + " TEXT UNIQUE " + COMMA_SEP + // event:id
        "league_id" + " TEXT" + COMMA_SEP +
        "club_id" + " TEXT" + COMMA_SEP +
        "gender" + " TEXT" + COMMA_SEP +
        "sport" + " TEXT" + COMMA_SEP +
        "by_day" + INTEGER_TYPE + COMMA_SEP + // boolean
        "status" + TEXT_TYPE + COMMA_SEP + // event:_status
        "day_of_month" + INTEGER_TYPE + COMMA_SEP + // event:day_of_month
        "description" + TEXT_TYPE + COMMA_SEP + // event:description
        "dirty" + BOOLEAN_TYPE + COMMA_SEP + // event:dirty bit
        "end_time" + INTEGER_TYPE + COMMA_SEP + // event:end_time
        "frequency" + TEXT_TYPE + COMMA_SEP + // event:frequency
        "location" + TEXT_TYPE + COMMA_SEP + // event:location
        "place_id" + TEXT_TYPE + COMMA_SEP + // event:place_id
        "site_id" + TEXT_TYPE + COMMA_SEP + // event:site_id
        "title" + TEXT_TYPE + COMMA_SEP + // event:title
        "notify" + INTEGER_TYPE + COMMA_SEP + // event:notify
        "season_id" + TEXT_TYPE + COMMA_SEP + // event:season_id
        "start_time" + INTEGER_TYPE + COMMA_SEP + // event:start_time
        "sync_failures" + TEXT_TYPE + COMMA_SEP +
        "team_id" + TEXT_TYPE + COMMA_SEP + // event:team_id
        "division_id" + " TEXT" + COMMA_SEP + // event:division_id
        "time_tba" + INTEGER_TYPE + COMMA_SEP + // event:time_tba
        "type" + TEXT_TYPE + COMMA_SEP + // event:type
        "parent_id" + TEXT_TYPE + COMMA_SEP + // event:parent_id
        "home_score" + INTEGER_TYPE + COMMA_SEP + // event:home_score
        "visitor_score" + INTEGER_TYPE + COMMA_SEP + // event:visitor_score
        "final_score" + INTEGER_TYPE + COMMA_SEP + // final score when game is done
        "last_note" + TEXT_TYPE + COMMA_SEP + // event:note
        "updated" + INTEGER_TYPE + COMMA_SEP + // event:updated date
        "penalties_json" + TEXT_TYPE + COMMA_SEP + // event.penalties json
        "forfeit" + TEXT_TYPE + COMMA_SEP + // event.forfeit
        "game_type_id" + TEXT_TYPE + COMMA_SEP +
        "game_set" + INTEGER_TYPE + COMMA_SEP +
        "game_sets" + TEXT_TYPE + COMMA_SEP +
        "home_team_id" + TEXT_TYPE + COMMA_SEP +
        "visitor_team_id" + TEXT_TYPE + COMMA_SEP +
        "reffing_team_id" + TEXT_TYPE + COMMA_SEP + // reffing team id
        "home_name" + TEXT_TYPE + COMMA_SEP +
        "visitor_name" + TEXT_TYPE + COMMA_SEP +
        "bracket_game" + TEXT_TYPE + COMMA_SEP +
        "bracket_round" + TEXT_TYPE + COMMA_SEP +
        "bracket_home_game" + TEXT_TYPE + COMMA_SEP +
        "bracket_home_game_winner" + TEXT_TYPE + COMMA_SEP +
        "bracket_visitor_game" + TEXT_TYPE + COMMA_SEP +
        "bracket_visitor_game_winner" + TEXT_TYPE + COMMA_SEP +
        "challonge_match_id" + TEXT_TYPE + COMMA_SEP +
        "bracket_id" + TEXT_TYPE + COMMA_SEP +
        "bracket_name" + TEXT_TYPE + COMMA_SEP +
        "bracket_start_seed" + INTEGER_TYPE + COMMA_SEP +
        "bracket_seed_source" + TEXT_TYPE + COMMA_SEP +
        "bracket_home_seed" + TEXT_TYPE + COMMA_SEP +
        "bracket_visitor_seed" + TEXT_TYPE + COMMA_SEP +
        "opponent" + TEXT_TYPE + COMMA_SEP +
        "opponent_email_mobile" + TEXT_TYPE + COMMA_SEP +
        "home" + INTEGER_TYPE + // home game flag
       " )",
      "CREATE TABLE " + "score" + " (" +
        "_id" + " INTEGER PRIMARY KEY," +
        "id" + " TEXT UNIQUE " + COMMA_SEP + // score:id
        "game_id" + TEXT_TYPE + COMMA_SEP + // id of related event
        "date" + INTEGER_TYPE + COMMA_SEP + // score:when
        "home_score" + INTEGER_TYPE + COMMA_SEP + // score:home_score
        "visitor_score" + INTEGER_TYPE + COMMA_SEP + // score:visitor_score
        "final_score" + INTEGER_TYPE + COMMA_SEP + // score:final_score
        "note" + TEXT_TYPE + COMMA_SEP + // score:note
        "deleted" + INTEGER_TYPE + COMMA_SEP + // score deleted boolean
        "dirty" + INTEGER_TYPE + COMMA_SEP + // score dirty boolean
        "sync_failures" + TEXT_TYPE + COMMA_SEP +
        "forfeit" + TEXT_TYPE + COMMA_SEP + // score:forfeit
        "score_set" + INTEGER_TYPE +
       " )",
      "CREATE TABLE " + "site" + " (" +
       "_id" + " INTEGER PRIMARY KEY," +
       "id" + " TEXT UNIQUE " + COMMA_SEP + // site:id
       "season_id" + " TEXT" + COMMA_SEP + // site:season_id
        "title" + TEXT_TYPE + COMMA_SEP + // site:title
        "address" + TEXT_TYPE + COMMA_SEP + // site:address
        "deleted" + INTEGER_TYPE + COMMA_SEP + // site deleted boolean
        "dirty" + INTEGER_TYPE + COMMA_SEP + // site dirty boolean
        "sync_failures" + TEXT_TYPE +
       " )" ,
      "CREATE TABLE " + "game_type" + " (" +
        "_id" + " INTEGER PRIMARY KEY," +
        "id" + " TEXT UNIQUE " + COMMA_SEP + // gameType:id
        "season_id" + " TEXT" + COMMA_SEP + // gameType:season_id
        "title" + TEXT_TYPE + COMMA_SEP + // gameType:title
        "deleted" + INTEGER_TYPE + COMMA_SEP + // gameType deleted boolean
        "dirty" + INTEGER_TYPE + COMMA_SEP + // gameType dirty boolean
        "sync_failures" + TEXT_TYPE +
       " )"
    };

  /**
   * Seventeen DROP statements: the twelve tables from SQL_CREATE_ENTRIES plus login, notification,
   * properties, update_ and group_, which this helper never creates. IF EXISTS turns the drops of
   * absent tables into no-ops instead of errors. Any table added to SQL_CREATE_ENTRIES must be
   * listed here too, otherwise the rebuild's CREATE TABLE fails because the table still exists.
   * Enforcement is already on when these run, so dropping roster or season first removes their
   * rows through the cascades into contact, division and team.
   */
  private static final String[] SQL_DELETE_ENTRIES =
          {"DROP TABLE IF EXISTS login",
           "DROP TABLE IF EXISTS notification",
           "DROP TABLE IF EXISTS properties",
           "DROP TABLE IF EXISTS update_",
           "DROP TABLE IF EXISTS my_teams",
           "DROP TABLE IF EXISTS roster",
           "DROP TABLE IF EXISTS contact",
           "DROP TABLE IF EXISTS organization",
           "DROP TABLE IF EXISTS division",
           "DROP TABLE IF EXISTS subdivision",
           "DROP TABLE IF EXISTS season",
           "DROP TABLE IF EXISTS team",
           "DROP TABLE IF EXISTS event",
           "DROP TABLE IF EXISTS score",
           "DROP TABLE IF EXISTS site",
           "DROP TABLE IF EXISTS group_",
           "DROP TABLE IF EXISTS game_type",
          };

  Context context;
  
  /**
   * SQLiteOpenHelper creates or opens nothing in its constructor, so the throw below leaves no
   * file behind. A null userId is not checked and simply becomes part of the file name.
   */
  public MyTeamDbOpenHelper(Context context,
                            String myTeamId,
                            String userId) throws Exception {
    // Java requires the superclass call first, so the name is built before the null check; a null
    // myTeamId formats as the text null, giving mtnull_ followed by the user id.
    super(context, dbName(myTeamId, userId), null, DATABASE_VERSION);
    this.context = context;
    // A null team id shows a long toast through the application context and then throws a checked
    // Exception, so callers must catch or declare it and never receive the half-built helper.
    if (myTeamId == null) {
      String msg = "Oops, invalid team ID. Not your myTeam. ";
      Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
      throw new Exception("invalid my team id");
    }
  }

  /**
   * For myTeamId 42 and userId 7 the format gives mt42_7.db, so each team and user pair gets its
   * own file, and a null argument appears as the text null. Being static, it lets other code
   * compute the same name the constructor passes to the superclass.
   */
  public static String dbName(String myTeamId,
                              String userId) {
    return String.format("mt%s_%s.db", myTeamId, userId);
    
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // Runs inside the transaction the framework opens around onCreate, so if one statement fails
    // the whole creation rolls back and the version is not recorded; the next open tries again.
    for (String q:SQL_CREATE_ENTRIES)
      db.execSQL(q);
  }

  /**
   * oldVersion and newVersion are ignored: whatever version the file had, the result is the same
   * empty current schema.
   */
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // drop every table and rebuild from scratch
    for (String q: SQL_DELETE_ENTRIES) {
      // The framework wraps this callback in a transaction too, so a failing DROP or CREATE rolls
      // everything back and leaves the old schema and version in place.
      db.execSQL(q);
    }
    // Reusing onCreate keeps one definition of the schema; afterwards the file matches a fresh
    // install and holds no rows.
    onCreate(db);
  }

  @Override
  public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      // The framework's default onDowngrade throws, so a file whose stored version is above
      // DATABASE_VERSION could not be opened; here it is wiped and rebuilt like an upgrade.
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
    // The framework calls this before onCreate, onUpgrade, onDowngrade and onOpen, so the ON
    // DELETE CASCADE actions are already live while tables are dropped and rebuilt.
    db.setForeignKeyConstraintsEnabled(true);
  }
}
