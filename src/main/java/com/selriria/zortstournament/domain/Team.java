/*
 * Models one team row in the local SQLite database, together with standings, a field access list
 * and lookups of related rows; Entry names the team table's columns and PROJECTION lists those
 * read back. Each lookup builds a helper from a Context per call, so a Team holds no open database
 * state. The field access list comes in as JSON through setFieldAccessListFromString and goes out
 * through Gson, and updateRosterFieldAccessProperty copies it onto the stored roster rows of the
 * team's staff. makeName builds the display name and caches it in fullName, which compareTo and
 * toString read. So makeName must run on a team before it is sorted with compareTo.
 */
package com.selriria.zortstournament.domain;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.util.Log;

import com.selriria.zortstournament.dao.DivisionHelper;
import com.selriria.zortstournament.dao.EventHelper;
import com.selriria.zortstournament.dao.OrganizationHelper;
import com.selriria.zortstournament.dao.RosterHelper;
import com.selriria.zortstournament.dao.SubdivisionHelper;
import com.selriria.zortstournament.dao.TeamHelper;
import com.selriria.zortstournament.domain.event.game.LeagueGame;
import com.selriria.zortstournament.enums.Gender;
import com.selriria.zortstournament.enums.Role;
import com.selriria.zortstournament.enums.Sport;
import com.selriria.zortstournament.utility.Utilities;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class Team extends Domain implements Comparable<Team>
{
    /**
     * Columns requested when reading team rows: identity and club fields, then each standing
     * column both plainly and with its _SD suffix, then coach code, field access JSON and code.
     */
    public final static String[] PROJECTION =
            {Entry._ID, Entry.COLUMN_NAME_ID, Entry.COLUMN_NAME_SEASON_ID, Entry.COLUMN_NAME_ORGANIZATION_ID, Entry.COLUMN_NAME_SPORT, Entry.COLUMN_NAME_GENDER,
                    Entry.COLUMN_NAME_NAME, Entry.COLUMN_NAME_ACTIVE, Entry.COLUMN_NAME_DELETED, Entry.COLUMN_NAME_CLUB_NAME, Entry.COLUMN_NAME_DIVISION_ID, Entry.COLUMN_NAME_SUBDIVISION_ID,
                    Entry.COLUMN_NAME_ICON_KEY, Entry.COLUMN_NAME_ICON_URL,
                    Entry.COLUMN_NAME_RANK, Entry.COLUMN_NAME_WINS, Entry.COLUMN_NAME_LOSSES, Entry.COLUMN_NAME_TIES, Entry.COLUMN_NAME_PF, Entry.COLUMN_NAME_PA, Entry.COLUMN_NAME_SOS,
                    Entry.COLUMN_NAME_POINTS, Entry.COLUMN_NAME_RANK_SD, Entry.COLUMN_NAME_WINS_SD, Entry.COLUMN_NAME_LOSSES_SD, Entry.COLUMN_NAME_TIES_SD, Entry.COLUMN_NAME_PF_SD,
                    Entry.COLUMN_NAME_PA_SD, Entry.COLUMN_NAME_SOS_SD, Entry.COLUMN_NAME_POINTS_SD, Entry.COLUMN_NAME_SET_PERCENT, Entry.COLUMN_NAME_POINT_PERCENT, Entry.COLUMN_NAME_SET_PERCENT_SD,
                    Entry.COLUMN_NAME_POINT_PERCENT_SD, Entry.COLUMN_NAME_COACH_CODE, Entry.COLUMN_NAME_FIELD_ACCESS, Entry.COLUMN_NAME_CODE};


    /**
     * Sorts teams by ascending overall rank through the rank object's own compareTo, so both teams
     * need a non-null overall standing and rank.
     */
    public static Comparator<Team> TeamRankComparator = new Comparator<Team>()
    {
        @Override
        public int compare(Team o1, Team o2)
        {
            return o1.overallStanding.getRank().compareTo(o2.overallStanding.getRank());
        }
    };
    /**
     * Class.toString gives "class " followed by the qualified name, and that is the tag on every
     * log line here.
     */
    private final String TAG = Team.class.toString();
    private Season season;
    private String imageUri;
    private String organizationId;
    private String seasonId;
    private Sport sport;
    private Gender gender;
    private String name;
    private boolean active;
    private String clubName;
    private String divisionId;
    private String subdivisionId;
    private String iconKey;
    private String iconUrl;
    private String coachCode;
    private String code;
    /**
     * Null means no list was set; rosterFieldAccess treats null as open access, while the two
     * getFieldAccessList methods hand back null.
     */
    private List<FieldAccess> fieldAccessList;
    /**
     * Both standings start as empty objects, so the getters return non-null until a setter
     * replaces them; hasGameInfo still checks for null because a setter may store one.
     */
    private Standing overallStanding = new Standing();
    private Standing subdivisionStanding = new Standing();
    /**
     * Written only by makeName, so it stays null until that runs.
     */
    private String fullName;
    private boolean deleted;

    public Team()
    {
    }

    /**
     * Resolves each entry's coach to a Roster through RosterHelper.find and stores it on the entry
     * itself, keeping only entries whose roster row exists; for coaches 5 and 9 with only 5
     * stored, one entry comes back. Returns null, not an empty list, when no list is set.
     */
    public List<FieldAccess> getFieldAccessList(Context context)
    {
        if (fieldAccessList == null)
        {
            Log.i(TAG, "getFieldAccessList: null " + getClubName(context));
            return null;
        } else
        {
            List<FieldAccess> fieldAccessListToReturn = new ArrayList<>();
            RosterHelper rosterHelper = new RosterHelper(context);
            for (FieldAccess fieldAccess : fieldAccessList)
            {
                fieldAccess.roster = rosterHelper.find(String.valueOf(fieldAccess.coach));
                if (fieldAccess.roster != null)
                {
                    fieldAccessListToReturn.add(fieldAccess);
                    Log.i(TAG, "added access to list " + getClubName(context));
                }
            }
            return fieldAccessListToReturn;
        }
    }

    public String getFieldAccessListString()
    {
        // Gson turns a null list into the JSON text "null".
        return new Gson().toJson(fieldAccessList);
    }

    /**
     * Grants access when no list is set, otherwise only when rosterId equals a coach as text; with
     * coaches 3 and 7, "7" gives true and "8" gives false.
     */
    public boolean rosterFieldAccess(String rosterId)
    {
        boolean fieldAccess = true;
        if (fieldAccessList == null)
        {
            fieldAccess = true;
        } else
        {
            for (FieldAccess access : fieldAccessList)
            {
                if (String.valueOf(access.coach).equals(rosterId))
                {
                    return true;
                }
            }
            Log.i(TAG, "rosterFieldAccess: false" + rosterId);
            fieldAccess = false;
        }

        return fieldAccess;
    }

    /**
     * Sets each staff roster row's field access flag from this team's list and writes it back
     * through RosterHelper; club admins are instead judged across every team of their
     * organization. Any exception ends the loop early and goes to Crashlytics rather than to the
     * caller, so rows already written stay changed.
     */
    public void updateRosterFieldAccessProperty(Context c, String clubId, String action)
    {
        try
        {
            Log.i(TAG, "updateRosterFieldAccessProperty: " + fullClubName() + " " + id);
            if (fieldAccessList == null)
            {
                Log.i(TAG, "null field access list - return ");
                return;
            }

            // Coach ids are kept as Integers so each roster id can be matched after
            // Integer.valueOf; a non-numeric id throws here or below and lands in the catch.
            List<Integer> ids = new ArrayList<>();
            for (FieldAccess fieldAccess : fieldAccessList)
            {
                ids.add(Integer.valueOf(fieldAccess.coach));
            }

            // set all of the roster entries for the Team (Organization) to field access false if they are not in this list
            // now assign access based on the full list for the team
            RosterHelper rosterHelper = new RosterHelper(c);
            // Staff rows are selected by this team's id and its organization id.
            List<Roster> teamRoster = rosterHelper.findStaff(id, organizationId);
            List<String> names = new ArrayList<>();
            for (Roster r : teamRoster)
            {
                names.add(String.format("%s - %s", r.firstLast(), r.getId()));
            }
            Log.i(TAG, "coaches for: " + makeName() + "(" + id + ") " + names);

            // Label lets a match on any club team skip straight to the next roster entry.
            rosterLoop:
            for (Roster r : teamRoster)
            {
                if (r.getRole().equals(Role.CLUB_ADMIN))
                {
                    Log.i(TAG, "CLUB_ADMIN: " + r.firstLast());
                    TeamHelper teamHelper = new TeamHelper(c);
                    // All teams of the admin's organization, including this one, are scanned.
                    List<Team> clubTeams = teamHelper.findAll(Entry.COLUMN_NAME_ORGANIZATION_ID, r.getOrganizationId());
                    for (Team team : clubTeams)
                    {
                        Log.i(TAG, "CLUB_ADMIN team: " + team.clubName);
                        List<FieldAccess> fal3 = team.getFieldAccessList();
                        if (fal3 != null)
                        {
                            for (FieldAccess fa : fal3)
                            {
                                if (String.valueOf(fa.coach).equals(r.getId()))
                                {
                                    // access on any club team settles this roster entry
                                    r.setFieldAccess(true);
                                    rosterHelper.update(r);
                                    continue rosterLoop;
                                }
                            }
                            // A club team whose list exists but lacks the admin writes false;
                            // teams with a null list are skipped. With team A lacking the admin
                            // and team B listing them, A writes false, then B writes true and ends
                            // the scan, so a false written earlier can be overwritten within the
                            // same scan.
                            r.setFieldAccess(false);
                            rosterHelper.update(r);
                        }
                    }
                } else if (ids.contains(Integer.valueOf(r.getId())))
                {
                    // Rows are written only when the flag actually changes, both here and in the
                    // branch below.
                    if (!r.hasFieldAccess())
                    {
                        Log.i(TAG, "set field access true: " + r.firstLast());
                        r.setFieldAccess(true);
                        rosterHelper.update(r);
                    }
                } else if (r.hasFieldAccess())
                {
                    Log.i(TAG, "set field access false: " + r.firstLast());
                    r.setFieldAccess(false);
                    rosterHelper.update(r);
                }
            }
        } catch (Exception e)
        {
            // The exception is wrapped in a RuntimeException for reporting, and its message is
            // logged only when non-null.
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            if (e.getMessage() != null)
            {
                crashlytics.log(e.getMessage());
            }
            crashlytics.recordException(new RuntimeException(e));
        }
    }

    /**
     * Parses a JSON array of objects into FieldAccess entries. A blank string or an empty array
     * leaves the current list as it is rather than clearing it, and malformed JSON throws before
     * anything is assigned.
     */
    public void setFieldAccessListFromString(String faJson) throws JSONException
    {
        if (!Utilities.blank(faJson))
        {
            JSONArray array = new JSONArray(faJson);
            List<FieldAccess> fal = new ArrayList<>();
            for (int i = 0; i < array.length(); i++)
            {
                fal.add(new FieldAccess(array.getJSONObject(i)));
            }
            if (fal.size() > 0)
            {
                fieldAccessList = fal;
            }
        }
    }

    /**
     * Falls back to makeName when no organization row matches, which also sets fullName as a side
     * effect.
     */
    public String getClubName(Context context)
    {
        String retVal;
        Organization organization = getClub(context);
        if (organization != null)
        {
            retVal = organization.getName();
        } else
        {
            retVal = makeName();
        }
        return retVal;
    }

    /**
     * True when the overall standing has any games or a next league game exists. The next game is
     * looked up first, so an exception there yields false even for a team with games.
     */
    public boolean hasGameInfo(Context context)
    {
        boolean has = false;
        try
        {
            EventHelper eventHelper = new EventHelper(context);
            LeagueGame leagueGame = eventHelper.nextLeagueGame(this);
            if ((overallStanding != null && overallStanding.games() > 0) || leagueGame != null)
            {
                has = true;
            }
        } catch (Exception e)
        {
            Log.e(TAG, "exception: " + e.getMessage());
        }
        return has;
    }

    /**
     * Without a season this is just the club name. With one, it joins the club name (league
     * seasons only), the division's short name when the division is found, and a non-blank team
     * name, then trims. League "Hawks", "U12", "Blue" gives "Hawks U12 Blue"; the same team in a
     * non-league season gives "U12 Blue".
     */
    public String makeName()
    {
        String name;
        if (season == null)
        {
            name = clubName;
            fullName = clubName;
        } else
        {
            StringBuilder builder = new StringBuilder();
            if (season.isLeague())
            {
                builder.append(clubName);
                builder.append(" ");
            }
            Division division = season.findDivision(divisionId);
            if (division != null)
            {
                builder.append(division.shortName());
                builder.append(" ");
            }
            // this.name is the field; the local variable name shadows it in this method.
            if (!Utilities.blank(this.name))
            {
                builder.append(this.name);
                builder.append(" ");
            }

            name = builder.toString().trim();
            fullName = name;
        }
        return name;
    }

    /**
     * Ignores season and division and leaves fullName alone: "Hawks" with name "Blue" gives "Hawks
     * Blue", and with a blank name just "Hawks".
     */
    public String fullClubName()
    {
        StringBuilder builder = new StringBuilder();
        builder.append(clubName);
        if (!Utilities.blank(name))
        {
            builder.append(" ");
            builder.append(name);
        }
        return builder.toString();
    }

    @Override
    public int compareTo(Team o)
    {
        // Needs makeName to have run on both teams, since fullName is null before that.
        return fullName.compareTo(o.fullName);
    }

    public String division(Context context, MyTeam myTeam)
    {
        // The division is looked up in the scope of myTeam's id and season, and its long name is
        // returned.
        Division division = new DivisionHelper(context, myTeam.getId(), myTeam.getSeasonId()).find(divisionId);
        return division.longName();
    }

    public String subdivisionName(Context context, MyTeam myTeam)
    {
        String retVal;
        Subdivision subdivision = new SubdivisionHelper(context, myTeam.getId(), myTeam.getSeasonId()).find(subdivisionId);
        // An unknown subdivision yields an empty string, not null.
        if (subdivision == null)
            retVal = "";
        else
            retVal = subdivision.getFullName();
        return retVal;
    }

    public Organization getClub(Context context)
    {
        return new OrganizationHelper(context).find(getOrganizationId());
    }

    public Organization getClub(Context context, SQLiteDatabase tdDb)
    {
        // Same lookup as the other overload, but read through the given open database handle.
        return (Organization) new OrganizationHelper(context).find(getOrganizationId(), tdDb);
    }

    public String getClubName()
    {
        return clubName;
    }

    public void setClubName(String clubName)
    {
        this.clubName = clubName;
    }

    public String getCoachCode()
    {
        return coachCode;
    }

    public void setCoachCode(String coachCode)
    {
        this.coachCode = coachCode;
    }

    public String getCode()
    {
        return code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public String getDivisionId()
    {
        return divisionId;
    }

    public void setDivisionId(String divisionId)
    {
        this.divisionId = divisionId;
    }

    public List<FieldAccess> getFieldAccessList()
    {
        return fieldAccessList;
    }

    public void setFieldAccessList(List<FieldAccess> fieldAccessList)
    {
        this.fieldAccessList = fieldAccessList;
    }

    public Gender getGender()
    {
        return gender;
    }

    public void setGender(Gender gender)
    {
        this.gender = gender;
    }

    public String getIconKey()
    {
        return iconKey;
    }

    public void setIconKey(String iconKey)
    {
        this.iconKey = iconKey;
    }

    public String getIconUrl()
    {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl)
    {
        this.iconUrl = iconUrl;
    }

    public String getImageUri()
    {
        return imageUri;
    }

    public void setImageUri(String imageUri)
    {
        this.imageUri = imageUri;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getOrganizationId()
    {
        return organizationId;
    }

    public void setOrganizationId(String organizationId)
    {
        this.organizationId = organizationId;
    }

    public Standing getOverallStanding()
    {
        return overallStanding;
    }

    public void setOverallStanding(Standing overallStanding)
    {
        this.overallStanding = overallStanding;
    }

    public Season getSeason()
    {
        return season;
    }

    public void setSeason(Season season)
    {
        this.season = season;
    }

    public String getSeasonId()
    {
        return seasonId;
    }

    public void setSeasonId(String seasonId)
    {
        this.seasonId = seasonId;
    }

    public Sport getSport()
    {
        return sport;
    }

    public void setSport(Sport sport)
    {
        this.sport = sport;
    }

    public String getSubdivisionId()
    {
        return subdivisionId;
    }

    public void setSubdivisionId(String subdivisionId)
    {
        this.subdivisionId = subdivisionId;
    }

    public Standing getSubdivisionStanding()
    {
        return subdivisionStanding;
    }

    public void setSubdivisionStanding(Standing subdivisionStanding)
    {
        this.subdivisionStanding = subdivisionStanding;
    }

    public boolean isActive()
    {
        return active;
    }

    public void setActive(boolean active)
    {
        this.active = active;
    }

    public boolean isDeleted()
    {
        return deleted;
    }

    public void setDeleted(boolean deleted)
    {
        this.deleted = deleted;
    }

    @Override
    public String toString()
    {
        // "???" shows a team on which makeName has not yet run.
        return fullName != null ? fullName : "???";
    }

    /* Inner class that defines the table contents */
    public static abstract class Entry implements BaseColumns
    {
        public static final String COLUMN_NAME_ACTIVE = "active";
        public static final String COLUMN_NAME_CLUB_NAME = "club_name";
        public static final String COLUMN_NAME_COACH_CODE = "coach_code";
        public static final String COLUMN_NAME_CODE = "code";
        public static final String COLUMN_NAME_DIVISION_ID = "division_id";
        public static final String COLUMN_NAME_FIELD_ACCESS = "field_access";
        public static final String COLUMN_NAME_GENDER = "gender";
        public static final String COLUMN_NAME_ICON_KEY = "icon_key";
        public static final String COLUMN_NAME_ICON_URL = "icon_url";
        public static final String COLUMN_NAME_ID = "id";
        public static final String COLUMN_NAME_NAME = "name";
        public static final String COLUMN_NAME_ORGANIZATION_ID = "organization_id";
        public static final String COLUMN_NAME_POINT_PERCENT = "point_percent";
        public static final String COLUMN_NAME_POINT_PERCENT_SD = "point_percent_sd";
        public static final String COLUMN_NAME_RANK = "rank";
        public static final String COLUMN_NAME_RANK_SD = "rank_sd";
        public static final String COLUMN_NAME_SEASON_ID = "season_id";
        public static final String COLUMN_NAME_SET_PERCENT = "set_percent";
        public static final String COLUMN_NAME_SET_PERCENT_SD = "set_percent_sd";
        public static final String COLUMN_NAME_SPORT = "sport";
        public static final String COLUMN_NAME_SUBDIVISION_ID = "subdivision_id";
        public static final String COLUMN_NAME_WINS = "wins";
        public static final String COLUMN_NAME_WINS_SD = "wins_sd";
        public static final String COLUMN_NAME_LOSSES = "losses";
        public static final String COLUMN_NAME_LOSSES_SD = "losses_sd";
        public static final String COLUMN_NAME_TIES = "ties";
        public static final String COLUMN_NAME_TIES_SD = "ties_sd";
        public static final String COLUMN_NAME_PF = "pointsFor";
        public static final String COLUMN_NAME_PF_SD = "pointsFor_sd";
        public static final String COLUMN_NAME_PA = "pointsAgainst";
        public static final String COLUMN_NAME_PA_SD = "pointsAgainst_sd";
        /**
         * The stored column name ends in an underscore, so queries must use this constant rather
         * than the bare word.
         */
        public static final String COLUMN_NAME_DELETED = "deleted_";
        public static final String COLUMN_NAME_SOS = "sos";
        public static final String COLUMN_NAME_SOS_SD = "sos_sd";
        public static final String COLUMN_NAME_POINTS = "points";
        public static final String COLUMN_NAME_POINTS_SD = "points_sd";
        public static final String TABLE_NAME = "team";
    }
}
