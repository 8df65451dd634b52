/*
 * Stores roster members in the local SQLite database and reads them back, keeping each member's
 * contacts in a separate contact table linked by roster_id. make and values convert between
 * database rows and Roster objects. query and the find methods build WHERE clauses from the app's
 * MyTeam filter settings, and fromJson builds a Roster from a server JSON object. Each public
 * reader opens the database and closes it in a finally block, and make uses that same open handle
 * to load contacts. Saving writes the roster row first, then inserts its contacts under the
 * returned id; countDuplicates and retrieveDuplicates group players by makeMergeKey.
 */
package com.selriria.zortstournament.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.domain.Contact;
import com.selriria.zortstournament.domain.Domain;
import com.selriria.zortstournament.domain.MyTeam;
import com.selriria.zortstournament.domain.Roster;
import com.selriria.zortstournament.enums.BackgroundCheckStatus;
import com.selriria.zortstournament.enums.EligibilityStatus;
import com.selriria.zortstournament.enums.Grade;
import com.selriria.zortstournament.enums.InvitedStatus;
import com.selriria.zortstournament.enums.Role;
import com.selriria.zortstournament.utility.FindResult;
import com.selriria.zortstournament.utility.Utilities;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Works on the roster table; dbHelper, context, loginHelper and login are inherited fields used
 * throughout.
 */
public class RosterHelper extends DomainHelper<Roster> {
    private static final String TAG = RosterHelper.class.toString();
    private static final int MAX_ROSTER_ENTRIES = 100;
    private Roster currentEntry;
    private int off = 0;


    /**
     * Joins WHERE conditions in query() and delete(), so every filter piece must be a complete
     * condition on its own.
     */
    private static final String DELIMITER = " AND ";
    MyTeamHelper myTeamHelper;

    public RosterHelper(Context context) {
        // Passes null token and username through to the full constructor.
        this(context, null, null);
    }

    public RosterHelper(Context context, String token, String username) {
        super(context, token, username);
        // Stores the current login from the inherited loginHelper once at construction, then
        // builds a MyTeamHelper with the same token and username.
        this.login = loginHelper.currentLogin();
        this.myTeamHelper = new MyTeamHelper(context, token, username);
    }

    /**
     * Returns every non-deleted roster row matching the current MyTeam filter, each with its
     * contacts loaded.
     */
    public List<Roster> list() {
        List<Roster> roster = new ArrayList<Roster>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = listCursor(db);
        // With no rows, both cursor and database are closed here, since the try/finally below is
        // never entered.
        if (cursor.getCount() == 0) {
            cursor.close();
            db.close();
            return roster;
        }

        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // make runs a contact query on db for each row, so db must stay open until the
                // loop ends.
                roster.add(make(cursor, db));
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
            // The database is closed only after all rows and their contacts have been read.
            db.close();
        }

        return roster;
    }

    @Override
    protected Roster make(Cursor cursor, SQLiteDatabase db) {
        Roster roster = new Roster();
        roster.set_id(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
        roster.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));

        long dob = cursor.getLong(cursor.getColumnIndexOrThrow("dob"));
        // A stored 0 means no date, matching values(), which writes 0L for a null date; a real
        // timestamp of exactly 0 would also read back as no date.
        if (dob != 0) {
            roster.setDob(new Date(dob));
        }

        long eligibilityCompleteDate = cursor.getLong(cursor.getColumnIndexOrThrow("eligibility_completed_date"));
        if (eligibilityCompleteDate != 0) {
            roster.setEligibilityCompletedDate(new Date(eligibilityCompleteDate));
        }

        roster.setEmail(cursor.getString(cursor.getColumnIndexOrThrow("email")));
        roster.setFirst(cursor.getString(cursor.getColumnIndexOrThrow("first")));
        // Enum columns must hold an exact constant name: valueOf throws IllegalArgumentException
        // on any other text and NullPointerException on null.
        roster.setGrade(Grade.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("grade"))));
        roster.setPhotoKey(cursor.getString(cursor.getColumnIndexOrThrow("photo_key")));
        roster.setPhotoUrl(cursor.getString(cursor.getColumnIndexOrThrow("photo_url")));
        roster.setPhotoId(cursor.getString(cursor.getColumnIndexOrThrow("photo_id")));
        roster.setPhone(cursor.getString(cursor.getColumnIndexOrThrow("phone")));
        roster.setJerseyNumber(cursor.getString(cursor.getColumnIndexOrThrow("jersey_number")));
        roster.setLast(cursor.getString(cursor.getColumnIndexOrThrow("last")));
        roster.setPosition(cursor.getString(cursor.getColumnIndexOrThrow("position")));
        roster.setNotes(cursor.getString(cursor.getColumnIndexOrThrow("notes")));
        roster.setStars(cursor.getInt(cursor.getColumnIndexOrThrow("stars")));
        roster.setRank(cursor.getInt(cursor.getColumnIndexOrThrow("rank")));
        roster.setRankingUrl(cursor.getString(cursor.getColumnIndexOrThrow("ranking_url")));

        roster.setTeamId(cursor.getString(cursor.getColumnIndexOrThrow("team_id")));
        roster.setOrganizationId(cursor.getString(cursor.getColumnIndexOrThrow("organization_id")));
        roster.setSeasonId(cursor.getString(cursor.getColumnIndexOrThrow("season_id")));

        roster.setRole(Role.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("role"))));
        roster.setInvitedStatus(InvitedStatus.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("invited_status"))));

        roster.setImageUri(cursor.getString(cursor.getColumnIndexOrThrow("image_uri")));
        // Boolean flags are stored as integers, and any value above zero reads as true.
        roster.setDirty(cursor.getInt(cursor.getColumnIndexOrThrow("dirty")) > 0);
        roster.setSyncFailures(cursor.getInt(cursor.getColumnIndexOrThrow("sync_failures")));

        roster.setInvite(cursor.getInt(cursor.getColumnIndexOrThrow("invite")) > 0);
        roster.setMerged(cursor.getInt(cursor.getColumnIndexOrThrow("merged")) > 0);
        roster.setLockOverride(cursor.getInt(cursor.getColumnIndexOrThrow("lock_override")) > 0);

        roster.setFieldAccess(cursor.getInt(cursor.getColumnIndexOrThrow("field_access")) > 0);
        // This column is checked for null first, because values() leaves it out when the status is
        // null.
        if (cursor.getString(cursor.getColumnIndexOrThrow("background_check_status")) != null) {
            roster.setBackgroundCheckStatus(BackgroundCheckStatus.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("background_check_status"))));
        }

        roster.setDeleted(cursor.getInt(cursor.getColumnIndexOrThrow("deleted")) > 0);

        roster.setMyTeamId(cursor.getString(cursor.getColumnIndexOrThrow("my_team_id")));
        roster.setLateEditingId(cursor.getInt(cursor.getColumnIndexOrThrow("late_editing_id")));

        roster.setProfileId(cursor.getString(cursor.getColumnIndexOrThrow("profile_id")));
        roster.setEligibilityStatus(EligibilityStatus.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("eligibility_status"))));

        roster.setPlayerDetailsJSON(cursor.getString(cursor.getColumnIndexOrThrow("player_details_json")));

        roster.setPlayerCardJSON(cursor.getString(cursor.getColumnIndexOrThrow("player_card_json")));

        // Contacts come from a second query on the same db, keyed by this roster's id.
        roster.setContacts(list(roster, db));

        return roster;
    }

    @Override
    protected String[] projection() {
        return Roster.PROJECTION;
    }

    /**
     * Loads contacts whose roster_id equals the roster's id, sorted by first name ascending. The
     * db handle belongs to the caller and is not closed here; only the cursor is.
     */
    private List<Contact> list(Roster roster, SQLiteDatabase db) {
        List<Contact> contacts = new ArrayList<Contact>();
        String[] args = {roster.getId()};
        Cursor cursor = db.query("contact", Contact.PROJECTION, "roster_id = ?", args, null, null, "first ASC");
        if (cursor.getCount() == 0) {
            cursor.close();
            return contacts;
        }

        try {
            cursor.moveToFirst();
            Contact contact = null;
            while (!cursor.isAfterLast()) {
                contact = new Contact();
                contact.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
                contact.setRosterId(cursor.getString(cursor.getColumnIndexOrThrow("roster_id")));
                contact.setEmail(cursor.getString(cursor.getColumnIndexOrThrow("email")));
                contact.setFirst(cursor.getString(cursor.getColumnIndexOrThrow("first")));
                contact.setPhone(cursor.getString(cursor.getColumnIndexOrThrow("phone")));
                contact.setLast(cursor.getString(cursor.getColumnIndexOrThrow("last")));
                // invited_status must hold a valid InvitedStatus name, or valueOf throws and the
                // list for this roster is not built.
                contact.setInvitedStatus(InvitedStatus.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("invited_status"))));
                contacts.add(contact);
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }

        return contacts;
    }

    /**
     * Returns an open cursor over roster rows filtered by query() and ordered by first name; the
     * caller must close it.
     */
    private Cursor listCursor(SQLiteDatabase db) {
        String where = query();
        return db.query(
                "roster",
                Roster.PROJECTION,
                where,
                null,
                null,
                null,
                "first"
        );
    }


    /**
     * Removes the roster rows that match the current MyTeam filter, except rows whose dirty flag
     * is set.
     */
    private void delete() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("roster", query() + DELIMITER + "dirty = 0", null);
        db.close();
    }

    /**
     * Builds a WHERE clause from the app's MyTeam. For team T1, season S1 and search text Ann the
     * result is: deleted = 0 AND team_id = 'T1' AND season_id = 'S1' AND (first like 'Ann%' OR
     * last like 'Ann%'). The search is a prefix match on either name.
     */
    private String query() {
        ZortsApp app = (ZortsApp) context.getApplicationContext();
        MyTeam myTeam = app.getMyTeam();

        StringBuilder sb = new StringBuilder();
        sb.append("deleted");
        sb.append(" = 0");

        if (!Utilities.blank(myTeam.getTeamId())) {
            sb.append(" AND ");
            sb.append("team_id");
            sb.append(" = ");
            // sqlEscapeString wraps the id in single quotes and doubles any quote inside it, so it
            // can be placed directly in the clause.
            sb.append(DatabaseUtils.sqlEscapeString(myTeam.getTeamId()));
        }

        // The organization condition is added only when the MyTeam role is CLUB_ADMIN; other roles
        // are filtered by team and season only.
        if (!Utilities.blank(myTeam.getOrganizationId()) && myTeam.getRole().equals(Role.CLUB_ADMIN)) {
            sb.append(DELIMITER);
            sb.append("organization_id");
            sb.append(" = ");
            sb.append(DatabaseUtils.sqlEscapeString(myTeam.getOrganizationId()));
        }


        if (!Utilities.blank(myTeam.getSeasonId())) {
            sb.append(DELIMITER);
            sb.append("season_id");
            sb.append(" = ");
            sb.append(DatabaseUtils.sqlEscapeString(myTeam.getSeasonId()));
        }

        // getRosterSearch must not return null here, because trim() is called on it before the
        // blank check.
        if (!myTeam.getRosterSearch().trim().equals("")) {
            // quotes in the search text are doubled so they stay inside the SQL literal
            String search = myTeam.getRosterSearch().replace("'", "''");
            sb.append(DELIMITER);
            sb.append("(").append("first").append(" like '");
            sb.append(search).append("%' OR ").append("last").append(" like '");
            sb.append(search).append("%')");
        }

        return sb.toString();
    }

    @Override
    public void update(Domain domain) {
        Roster roster = (Roster) domain;

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        super.update(roster, db);

        // Deleting first keeps the plain inserts in save(Contact) from adding duplicates of
        // contacts that are already stored.
        deleteContacts(roster.getId(), db);

        for (Contact contact : roster.getContacts()) {
            // Each contact is pointed at this roster before it is inserted, even if it came from
            // another source.
            contact.setRosterId(roster.getId());
            save(contact, db);
        }

        db.close();
    }

    @Override
    public String save(Domain domain, SQLiteDatabase db) {
        Roster roster = (Roster) domain;
        String id = super.save(roster, db);

        for (Contact contact : roster.getContacts()) {
            contact.setRosterId(id);
            save(contact, db);
        }
        return id;
    }

    /**
     * Maps a Roster onto column values, the reverse of make. grade, role and invited_status are
     * written with name(), so they must not be null.
     */
    @Override
    protected ContentValues values(Domain domain) {
        Roster roster = (Roster) domain;

        ContentValues values = new ContentValues();
        values.put("id", roster.getId());

        values.put("team_id", roster.getTeamId());
        values.put("organization_id", roster.getOrganizationId());
        values.put("season_id", roster.getSeasonId());
        // A null date is stored as 0L, which make turns back into an unset date.
        values.put("dob", (roster.getDob() != null ? roster.getDob().getTime() : 0L));
        values.put("eligibility_completed_date", (roster.getEligibilityCompletedDate() != null ? roster.getEligibilityCompletedDate().getTime() : 0L));
        values.put("email", roster.getEmail());
        values.put("first", roster.getFirst());
        values.put("grade", roster.getGrade().name());
        values.put("photo_key", roster.getPhotoKey());
        values.put("photo_url", roster.getPhotoUrl());
        values.put("photo_id", roster.getPhotoId());
        values.put("jersey_number", roster.getJerseyNumber());
        values.put("last", roster.getLast());
        values.put("phone", roster.getPhone());
        values.put("position", roster.getPosition());
        values.put("notes", roster.getNotes());
        values.put("role", roster.getRole().name());


        values.put("invited_status", roster.getInvitedStatus().name());
        values.put("image_uri", roster.getImageUri());
        values.put("dirty", (roster.isDirty() ? 1 : 0));
        values.put("sync_failures", roster.getSyncFailures());
        values.put("stars", roster.getStars());
        values.put("rank", roster.getRank());
        values.put("ranking_url", roster.getRankingUrl());
        values.put("invite", (roster.isInvite() ? 1 : 0));
        values.put("merged", (roster.isMerged() ? 1 : 0));
        values.put("lock_override", (roster.isLockOverride() ? 1 : 0));

        values.put("field_access", (roster.hasFieldAccess() ? 1 : 0));
        // When the status is null the column is left out of the values, so it is not overwritten.
        if (roster.getBackgroundCheckStatus() != null) {
            values.put("background_check_status", roster.getBackgroundCheckStatus().name());
        }
        values.put("deleted", roster.isDeleted() ? 1 : 0);

        values.put("my_team_id", roster.getMyTeamId());
        values.put("late_editing_id", roster.getLateEditingId());

        values.put("profile_id", roster.getProfileId());

        // A missing eligibility status is stored as ELIGIBLE, so make always finds a valid name
        // when it reads this row back.
        values.put("eligibility_status", (roster.getEligibilityStatus() != null ? roster.getEligibilityStatus().name() : "ELIGIBLE"));
        values.put("player_details_json", roster.getPlayerDetailsJSON());
        values.put("player_card_json", roster.getPlayerCardJSON());

        return values;
    }

    /**
     * Inserts one contact row. This is a plain insert, so calling it again for an already-stored
     * contact adds another row unless the schema prevents that.
     */
    private void save(Contact contact, SQLiteDatabase db) {
        ContentValues values = new ContentValues();

        values.put("id", contact.getId());
        values.put("email", contact.getEmail());
        values.put("first", contact.getFirst());
        values.put("last", contact.getLast());
        values.put("phone", contact.getPhone());
        values.put("roster_id", contact.getRosterId());
        values.put("invited_status", contact.getInvitedStatus().name());

        db.insert("contact", null, values);
    }

    /**
     * Opens its own writable handle, deletes all contacts of the roster, and closes the handle.
     */
    public void deleteContacts(String rosterId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        deleteContacts(rosterId, db);
        db.close();
    }

    private void deleteContacts(String rosterId, SQLiteDatabase db) {
        db.delete("contact",
                "roster_id = ?",
                new String[]{rosterId + ""});
    }

    /**
     * Counts how many player entries repeat a merge key already seen. Three players with key
     * ann_lee_t1 and one with bob_ray_t1 give 2. Non-players, a null result and an empty result
     * give 0.
     */
    public int countDuplicates(FindResult<Roster> rosterResult) {
        Set<String> processedNamesandIds = new HashSet<>();
        int numberOfmerges = 0;
        if (rosterResult != null) {
            if (!rosterResult.isEmpty()) {
                Iterator<Roster> rosterIterator = rosterResult.iterator();
                while (rosterIterator.hasNext()) {
                    Roster currentEntry = rosterIterator.next();
                    if (currentEntry.getRole().equals(Role.PLAYER)) {
                        String mergeKey = makeMergeKey(currentEntry);
                        // Set.add returns false when the key is already present, which marks the
                        // entry as a repeat.
                        if (processedNamesandIds.add(mergeKey) == false) {
                            numberOfmerges += 1;
                        }
                    }
                }
                Log.i(TAG, "duplicate count: " + numberOfmerges);
            }
        }
        return numberOfmerges;
    }

    /**
     * Builds a duplicate key from first name, last name and team id, skipping blank parts, then
     * lowercases it and removes spaces. First "Ann Marie", last "Lee", team "T9" gives
     * annmarie_lee_t9; only first "Ann" and no team gives ann_.
     */
    public String makeMergeKey(Roster currentEntry) {
        StringBuilder temp = new StringBuilder();

        if (!Utilities.blank(currentEntry.getFirst())) {
            temp.append(String.format("%s_", currentEntry.getFirst()));
        }

        if (!Utilities.blank(currentEntry.getLast())) {
            temp.append(String.format("%s_", currentEntry.getLast()));
        }

        if (!Utilities.blank(currentEntry.getTeamId())) {
            temp.append(currentEntry.getTeamId());
        }

        return temp.toString().toLowerCase().replace(" ", "");
    }

    /**
     * Groups player entries by merge key and returns only the groups with two or more entries, in
     * the order each key was first met. Each group is a HashMap whose values are all true, so
     * whether equal Roster objects collapse into one entry depends on Roster's equals and
     * hashCode.
     */
    public LinkedHashMap<String, HashMap<Roster, Boolean>> retrieveDuplicates(FindResult<Roster> rosterListLive) {
        LinkedHashMap<String, HashMap<Roster, Boolean>> processedNamesandIds = new LinkedHashMap<>();
        // Sets the result's count to its actual size before looping, so the loop bound matches the
        // number of entries held.
        rosterListLive.setCount(rosterListLive.size());

        for (int index = 0; index < rosterListLive.getCount(); index++) {
            // Writes into the currentEntry field rather than a local variable, so the field holds
            // the last entry examined after the call.
            currentEntry = rosterListLive.get(index);

            if (currentEntry.getRole().equals(Role.PLAYER)) {
                String mergeKey = makeMergeKey(currentEntry);
                if (!processedNamesandIds.containsKey(mergeKey)) {
                    HashMap<Roster, Boolean> rosterMap = new HashMap<>();
                    rosterMap.put(currentEntry, true);
                    processedNamesandIds.put(mergeKey, rosterMap);
                } else {
                    HashMap<Roster, Boolean> existingRosterMap = processedNamesandIds.get(mergeKey);
                    existingRosterMap.put(currentEntry, true);
                }
            }
        }

        // A key seen only once is a single entry with no duplicate, so it is left out of the
        // returned map.
        LinkedHashMap<String, HashMap<Roster, Boolean>> twoOrmoreRecords = new LinkedHashMap<>();
        for (Map.Entry<String, HashMap<Roster, Boolean>> entry : processedNamesandIds.entrySet()) {
            HashMap<Roster, Boolean> tmpList = entry.getValue();
            if (tmpList.size() > 1) {
                twoOrmoreRecords.put(entry.getKey(), entry.getValue());
            }
        }
        Log.i(TAG, "processedNamesandIds: " + twoOrmoreRecords.toString());
        return twoOrmoreRecords;

    }

    /**
     * Finds roster rows matching the MyTeam filters, ordered by trimmed first name and then
     * trimmed last name. Returns an empty result when dbHelper is null.
     */
    public FindResult<Roster> find(MyTeam myTeam) {
        FindResult<Roster> findResult = new FindResult<Roster>();

        if (dbHelper == null) {
            return findResult;
        }

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // The team join supplies division, gender and sport. The organization join matches only
        // organizations of type GROUP, so group_.id IS NOT NULL means the roster belongs to a
        // group.
        String query = "select \n" +
                "  count(*)\n" +
                "from roster \n" +
                "  LEFT OUTER JOIN team AS team ON team.id = roster.team_id \n" +
                "  LEFT OUTER JOIN organization AS group_ ON group_.id = roster.organization_id AND group_.type = 'GROUP'  \n" +
                "WHERE NOT(deleted)\n";

        Cursor cursor = db.rawQuery(query, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        Log.i(TAG, "count: " + count);
        // The count is taken before any filter is added, so it covers all non-deleted joined rows,
        // not only the rows added to the result.
        findResult.setCount(count);
        cursor.close();

        // The same FROM and WHERE text is reused for the row query by swapping the selected
        // columns.
        query = query.replace("count(*)", "roster.*");

        StringBuilder builder = new StringBuilder(query);
        List<String> args = new ArrayList<String>();
        if (!Utilities.blank(myTeam.getDivision())) {
            // A division matches rows on a team in that division, and also every row that belongs
            // to a group, whatever its division.
            builder.append(" AND (team.division_id = ? OR group_.id IS NOT NULL)");
            args.add(String.valueOf(myTeam.getDivision().getId()));
        }

        if (!Utilities.blank(myTeam.getGender())) {
            builder.append(" AND (team.");
            builder.append("gender");
            builder.append(" = '");
            builder.append(myTeam.getGender().name());
            builder.append("' OR group_.");
            builder.append("gender");
            builder.append(" = '");
            builder.append(myTeam.getGender().name());
            builder.append("')");
        }

        if (!Utilities.blank(myTeam.getSport())) {
            builder.append(" AND (team.");
            builder.append("sport");
            builder.append(" = '");
            builder.append(myTeam.getSport().name());
            builder.append("' OR group_.");
            builder.append("sport");
            builder.append(" = '");
            builder.append(myTeam.getSport().name());
            builder.append("')");
        }

        // A team filter keeps that team's rows plus the club admins of the team's organization.
        if (!Utilities.blank(myTeam.getTeam())) {
            builder.append(" AND (roster.");
            builder.append("team_id");
            builder.append(" = ?");
            args.add(String.valueOf(myTeam.getTeam().getId()));
            builder.append(" OR ");
            builder.append("(roster.");
            builder.append("organization_id");
            builder.append(" = ?");
            args.add(String.valueOf(myTeam.getTeam().getOrganizationId()));
            builder.append(" AND ");
            builder.append("role");
            builder.append(" = 'CLUB_ADMIN'");
            builder.append("))");
        }

        // Each role filter adds a fixed role list; STAFF is every role outside the player and
        // coach roles, and other filter values add nothing.
        if (!Utilities.blank(myTeam.getRoleFilter())) {
            switch (myTeam.getRoleFilter()) {
                case PLAYERS:
                    builder.append(" AND ");
                    builder.append("role");
                    builder.append(" = 'PLAYER'");
                    break;

                case COACHES:
                    builder.append(" AND ");
                    builder.append("role");
                    builder.append(" IN ('COACH','ASST_COACH','HEAD_COACH')");
                    break;

                case STAFF:
                    builder.append(" AND ");
                    builder.append("role");
                    builder.append(" NOT IN ('PLAYER', 'COACH','ASST_COACH','HEAD_COACH')");
                    break;

                default:
                    break;
            }
        }

        // Keeps only rows whose invited_status equals the chosen status name.
        if (!Utilities.blank(myTeam.getStatusFilter())) {
            builder.append(" AND ");
            builder.append("invited_status");
            builder.append(" = '");
            builder.append(myTeam.getStatusFilter().name());
            builder.append("'");
        }

        builder.append(" ORDER BY TRIM(");
        builder.append("first");
        builder.append(" COLLATE NOCASE), TRIM(");
        builder.append("last");
        builder.append(" COLLATE NOCASE)");

        query = builder.toString();
        Log.i(TAG, query);

        // Placeholders are bound in the order args was filled: division id, then team id, then
        // organization id.
        cursor = db.rawQuery(query, args.toArray(new String[0]));

        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // The inherited three-argument make builds each row, and the result is cast to
                // Roster.
                findResult.add((Roster) make(cursor, db, true));
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
            db.close();
        }

        return findResult;
    }

    // players and coaches, optionally limited to one team
    public FindResult<Roster> findPlayersAndCoaches(String currentSelectedTeamID) {
        FindResult<Roster> findResult = new FindResult<Roster>();

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String query = "select \n" +
                "  count(*)\n" +
                "from roster \n" +
                "  LEFT OUTER JOIN team AS team ON team.id = roster.team_id \n" +
                "  LEFT OUTER JOIN organization AS group_ ON group_.id = roster.organization_id AND group_.type = 'GROUP'  \n" +
                "WHERE NOT(deleted)\n";

        Cursor cursor = db.rawQuery(query, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        Log.i(TAG, "count: " + count);
        findResult.setCount(count);
        cursor.close();
        query = query.replace("count(*)", "roster.*");
        StringBuilder builder = new StringBuilder(query);
        List<String> args = new ArrayList<String>();
        // A blank team id means players and coaches from every team are returned.
        if (!Utilities.blank(currentSelectedTeamID)) {
            builder.append(" AND roster.team_id = ?");
            args.add(currentSelectedTeamID);
        }
        builder.append(" AND role IN ('PLAYER', 'COACH','ASST_COACH','HEAD_COACH') ORDER BY TRIM(first COLLATE NOCASE), TRIM(last COLLATE NOCASE)");

        query = builder.toString();

        cursor = db.rawQuery(query, args.toArray(new String[0]));

        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                findResult.add((Roster) make(cursor, db, true));
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
            db.close();
        }

        return findResult;
    }

    /**
     * Returns coaches, team managers and club admins. When both ids are given, it keeps rows on
     * that team and organization-level rows with no team.
     */
    public List<Roster> findStaff(String teamId, String organizationId) {
        List<Roster> findResult = new ArrayList<>();
        Log.i(TAG, "find3: teamId: " + teamId + " orgId: " + organizationId);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String query = "select \n" +
                "  count(*)\n" +
                "from roster \n" +
                "  LEFT OUTER JOIN team AS team ON team.id = roster.team_id \n" +
                "  LEFT OUTER JOIN organization AS group_ ON group_.id = roster.organization_id AND group_.type = 'GROUP'  \n" +
                "WHERE NOT(deleted)\n";
        Cursor cursor = db.rawQuery(query, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        // The count is only logged here; this method returns a plain list and does not keep it.
        Log.i(TAG, "count: " + count);
        cursor.close();
        query = query.replace("count(*)", "roster.*");
        StringBuilder builder = new StringBuilder(query);
        List<String> args = new ArrayList<String>();
        // If either id is blank, no team or organization condition is added, so staff from all
        // teams and organizations are returned.
        if (!Utilities.blank(teamId) && !Utilities.blank(organizationId)) {
            builder.append(" AND (");
            builder.append("(roster.team_id = ?) OR ");
            // A missing team can be stored as NULL, an empty string or the text 'null', and all
            // three count as no team.
            builder.append("((roster.organization_id = ? AND " + "(roster.team_id IS NULL OR roster.team_id = '' OR roster.team_id = 'null')))");
            args.add(teamId);
            args.add(organizationId);
            builder.append(")");
        }

        builder.append(" AND role IN ('COACH','ASST_COACH','HEAD_COACH','TEAM_MANAGER','CLUB_ADMIN') ORDER BY TRIM(first COLLATE NOCASE), TRIM(last COLLATE NOCASE)");

        query = builder.toString();

        cursor = db.rawQuery(query, args.toArray(new String[0]));

        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                findResult.add((Roster) make(cursor, db, true));
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
            db.close();
        }

        return findResult;
    }

    /**
     * Builds a Roster from server JSON. id, deleted, organization, profile, role, season, team and
     * the nested myTeam.invitedStatus are required, and getString or getBoolean throws
     * JSONException if any is missing. Other fields are set only when present.
     */
    public static Roster fromJson(JSONObject object) throws JSONException {
        Roster roster = new Roster();

        roster.setId(object.getString("id"));
        roster.setDeleted(object.getBoolean("deleted"));
        roster.setOrganizationId(object.getString("organization"));
        roster.setProfileId(object.getString("profile"));
        roster.setRole(Role.valueOf(object.getString("role")));
        if (object.has("eligibleStatus") && !Utilities.blank(object.getString("eligibleStatus"))) {
            roster.setEligibilityStatus(EligibilityStatus.valueOf(object.getString("eligibleStatus")));
        }
        if (object.has("merged")) {
            roster.setMerged(object.getBoolean("merged"));
        }
        // The value is read as a string for the blank check and then read again as a boolean.
        if (object.has("lockOverride") && !Utilities.blank(object.getString("lockOverride"))) {
            roster.setLockOverride(object.getBoolean("lockOverride"));
        }

        if (object.has("backgroundCheckStatus") && !Utilities.blank(object.getString("backgroundCheckStatus"))) {
            roster.setBackgroundCheckStatus(BackgroundCheckStatus.valueOf(object.getString("backgroundCheckStatus")));
        }

        if (object.has("lateEditingId") && !Utilities.blank(object.getString("lateEditingId"))) {
            roster.setLateEditingId(object.getInt("lateEditingId"));
        }

        roster.setSeasonId(object.getString("season"));
        roster.setTeamId(object.getString("team"));

        if (object.has("photoUrl")) {
            roster.setPhotoUrl(object.getString("photoUrl"));
        }

        Date dobDate = null;
        // Reads dob in M/d/yyyy format; a missing key or unparsable text is swallowed and dob
        // stays unset.
        try {
            dobDate = new SimpleDateFormat("M/d/yyyy").parse(object.getString("dob"));
        } catch (Exception e) {
        }
        if (dobDate != null) {
            roster.setDob(dobDate);
        }

        if (object.has("eligibilityCompletedDate") && !Utilities.blank(object.getString("eligibilityCompletedDate"))) {
            // This date is read as epoch milliseconds rather than text.
            roster.setEligibilityCompletedDate(new Date(object.getLong("eligibilityCompletedDate")));
        }

        // Name, email, phone and invited status come from the nested myTeam object, not from the
        // top level.
        JSONObject myTeam = object.getJSONObject("myTeam");
        roster.setInvitedStatus(InvitedStatus.valueOf(myTeam.getString("invitedStatus")));
        if (myTeam.has("firstName")) {
            roster.setFirst(myTeam.getString("firstName"));
        }

        if (myTeam.has("lastName")) {
            roster.setLast(myTeam.getString("lastName"));
        }

        if (myTeam.has("email")) {
            roster.setEmail(myTeam.getString("email"));
        }

        if (myTeam.has("phone")) {
            roster.setPhone(myTeam.getString("phone"));
        }

        if (object.has("grade") && !Utilities.blank(object.getString("grade"))) {
            roster.setGrade(Grade.valueOf(object.getString("grade")));
        }

        if (object.has("jerseyNumber")) {
            roster.setJerseyNumber(object.getString("jerseyNumber"));
        }

        if (object.has("position")) {
            roster.setPosition(object.getString("position"));
        }

        if (object.has("notes")) {
            roster.setNotes(object.getString("notes"));
        }

        if (object.has("stars")) {
            roster.setStars(object.getInt("stars"));
        }

        if (object.has("rank")) {
            roster.setRank(object.getInt("rank"));
        }

        if (object.has("rankingUrl")) {
            roster.setRankingUrl(object.getString("rankingUrl"));
        }

        if (object.has("contacts")) {
            JSONArray contacts = object.getJSONArray("contacts");
            for (int i = 0; i < contacts.length(); i++) {
                // Each contact needs id, firstName, lastName and invitedStatus; email and phone
                // are optional. roster_id is not set here and is filled in when the roster is
                // saved.
                JSONObject obj = (JSONObject) contacts.get(i);
                Contact c = new Contact();
                c.setId(obj.getString("id"));
                c.setFirst(obj.getString("firstName"));
                c.setLast(obj.getString("lastName"));
                c.setInvitedStatus(InvitedStatus.valueOf(obj.getString("invitedStatus")));
                if (obj.has("email")) {
                    c.setEmail(obj.getString("email"));
                }
                if (obj.has("phone")) {
                    c.setPhone(obj.getString("phone"));
                }
                roster.getContacts().add(c);
            }
        }

        if (object.has("playerDetails")) {
            // Nested objects are kept as JSON text, matching the text columns that make and values
            // use.
            roster.setPlayerDetailsJSON(object.getJSONObject("playerDetails").toString());
        }

        if (object.has("playerCard")) {
            Log.i(TAG, "setPlayerCardJSON1: " + object.getJSONObject("playerCard"));
            roster.setPlayerCardJSON(object.getJSONObject("playerCard").toString());
        }

        return roster;
    }

    @Override
    protected Object make(Cursor cursor) {
        return null;
    }

    @Override
    protected String sort() {
        return "first";
    }

    @Override
    protected String table() {
        return "roster";
    }
}
