/*
 * Holds one scheduled event as a synced row of the event table, with its column names, a read
 * projection and a key/value map form. factory picks the subclass from the event type first and
 * then the frequency. dates() expands an event into EventWrapper occurrences: one here, and one
 * per matching day in the recurring subclasses. setTransients fills display-only fields (team
 * name, club icon, site title) from the lookup maps held by MyTeam, and compareTo(Event) relies on
 * the site it sets. The Calendar helpers split startTime into year, month, day and hour in the
 * default time zone.
 */
package com.selriria.zortstournament.domain.event;

import android.content.Context;
import android.util.Log;

import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.dao.SiteHelper;
import com.selriria.zortstournament.domain.Division;
import com.selriria.zortstournament.domain.MyTeam;
import com.selriria.zortstournament.domain.Organization;
import com.selriria.zortstournament.domain.Season;
import com.selriria.zortstournament.domain.Site;
import com.selriria.zortstournament.domain.SyncColumns;
import com.selriria.zortstournament.domain.SyncedDomain;
import com.selriria.zortstournament.domain.Team;
import com.selriria.zortstournament.domain.event.game.LeagueGame;
import com.selriria.zortstournament.domain.event.game.NonLeagueGame;
import com.selriria.zortstournament.enums.Gender;
import com.selriria.zortstournament.enums.Sport;
import com.selriria.zortstournament.enums.event.EventFrequency;
import com.selriria.zortstournament.enums.event.EventStatus;
import com.selriria.zortstournament.enums.event.EventType;
import com.selriria.zortstournament.utility.SetTransientsHelper;
import com.selriria.zortstournament.utility.Utilities;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Event extends SyncedDomain implements Comparable<Event> {


    /**
     * Log tag; title() logs the raw title under it on every call.
     */
    private String TAG = Event.class.getName();

    /**
     * Names the event table and its columns, and brings in SyncColumns by implementing it.
     */
    public static abstract class Entry implements SyncColumns {
        public static final String TABLE_NAME = "event";

        public static final String COLUMN_NAME_ID = "id";
        public static final String COLUMN_NAME_LEAGUE_ID = "league_id";
        public static final String COLUMN_NAME_CLUB_ID = "club_id";
        public static final String COLUMN_NAME_SEASON_ID = "season_id";
        public static final String COLUMN_NAME_DIVISION_ID = "division_id";
        public static final String COLUMN_NAME_SITE_ID = "site_id";
        public static final String COLUMN_NAME_TEAM_ID = "team_id";
        public static final String COLUMN_NAME_GENDER = "gender";

        public static final String COLUMN_NAME_SPORT = "sport";
        public static final String COLUMN_NAME_TYPE = "type";
        public static final String COLUMN_NAME_START_TIME = "start_time";
        public static final String COLUMN_NAME_LOCATION = "location";
        public static final String COLUMN_NAME_PLACE_ID = "place_id";
        public static final String COLUMN_NAME_DESCRIPTION = "description";
        public static final String COLUMN_NAME_FREQUENCY = "frequency";
        public static final String COLUMN_NAME_TIME_TBA = "time_tba";
        public static final String COLUMN_NAME_STATUS = "status";
        public static final String COLUMN_NAME_TITLE = "title";
        public static final String COLUMN_NAME_PARENT_ID = "parent_id";
        public static final String COLUMN_NAME_END_TIME = "end_time";
        public static final String COLUMN_NAME_BY_DAY = "by_day";
        public static final String COLUMN_NAME_DAY_OF_MONTH = "day_of_month";
        public static final String COLUMN_NAME_NOTIFY = "notify";
    }

    /**
     * Column list for reading events: three bookkeeping columns first, then every Entry column.
     * Its order fixes the index each column has in a result read with it, so inserting a name
     * shifts the indices of all names after it.
     */
    public static final String[] PROJECTION = new String[] {
            "_id",
            "dirty",
            "sync_failures",
            Entry.COLUMN_NAME_ID,
            Entry.COLUMN_NAME_TEAM_ID,
            Entry.COLUMN_NAME_LEAGUE_ID,
            Entry.COLUMN_NAME_CLUB_ID,
            Entry.COLUMN_NAME_GENDER,
            Entry.COLUMN_NAME_SPORT,
            Entry.COLUMN_NAME_SEASON_ID,
            Entry.COLUMN_NAME_DIVISION_ID,
            Entry.COLUMN_NAME_TYPE,
            Entry.COLUMN_NAME_START_TIME,
            Entry.COLUMN_NAME_END_TIME,
            Entry.COLUMN_NAME_LOCATION,
            Entry.COLUMN_NAME_PLACE_ID,
            Entry.COLUMN_NAME_SITE_ID,
            Entry.COLUMN_NAME_TITLE,
            Entry.COLUMN_NAME_DESCRIPTION,
            Entry.COLUMN_NAME_FREQUENCY,
            Entry.COLUMN_NAME_TIME_TBA,
            Entry.COLUMN_NAME_STATUS,
            Entry.COLUMN_NAME_NOTIFY,
            Entry.COLUMN_NAME_BY_DAY,
            Entry.COLUMN_NAME_DAY_OF_MONTH,
            Entry.COLUMN_NAME_PARENT_ID
    };

    // ---------------------------------------------------------------------------------------------

    public static Event factory(EventType type, EventFrequency frequency) {

        // Game types are decided before frequency, so a game never becomes a recurring subclass,
        // whatever its frequency.
        if (type == EventType.GAME) {
            return new NonLeagueGame();
        }

        if (type == EventType.LEAGUE_GAME) {
            return new LeagueGame();
        }

        // Only reached for non-game types. A null frequency throws NullPointerException from the
        // enum switch, and ONCE or any other value falls through to a plain Event.
        switch (frequency) {
            case DAILY:
                return new DailyEvent();
            case WEEKLY:
                return new WeeklyEvent();
            case MONTHLY:
                return new MonthlyEvent();
        }

        return new Event();
    }

    // ---------------------------------------------------------------------------------------------

    private String leagueId;
    private String clubId;
    private String seasonId;
    private String divisionId;
    private String siteId;
    private String teamId;

    private Gender gender;
    private Sport sport;

    private String placeId;
    private EventType type;
    private Date startTime;
    private Date endTime;
    private String location;
    private String description;
    private String title;

    /**
     * The defaults let toMap call name() on status and frequency unless a setter later stores
     * null.
     */
    private EventStatus status = EventStatus.NONE;
    private EventFrequency frequency = EventFrequency.ONCE;
    private boolean timeTba;
    private boolean notify;

    // comma-separated day codes (weekly)
    // day of month flag
    private String byDay;
    /**
     * When true, MonthlyEvent repeats on the same date number. When false, it repeats on the same
     * weekday in the same week of the month.
     */
    private boolean dayOfMonth;


    // transient fields
    protected String teamName;
    /**
     * Icon key and URL come from the team's club in setTransients and are left unchanged when that
     * club is not in the helper map.
     */
    private String teamIconKey;
    private String teamIconUrl;
    /**
     * Venue display name: the site title, else the location, else "TBA". compareTo(Event) uses it
     * to break ties.
     */
    private String site;
    private String parentId;


    // ---------------------------------------------------------------------------------------------

    public Event() {

    }

    /**
     * Keeps endTime after startTime. When the end is missing or not later, it becomes start plus
     * one hour, e.g. a start of 10:00 with an end of 09:30 gives an end of 11:00. A later end is
     * kept, so calling setEndTime before setStartTime preserves a multi-day range; for the
     * recurring subclasses that end bounds the dates() walk, and the fallback shrinks it to one
     * hour.
     */
    public void setStartTime(Date startTime) {
        this.startTime = startTime;

        if (this.startTime != null) {
            if (this.endTime == null || this.endTime.getTime() <= this.startTime.getTime()) {

                Calendar c = Calendar.getInstance();
                c.setTime(startTime);
                c.add(Calendar.HOUR_OF_DAY, 1);
                this.endTime = c.getTime();

            }
        }
    }

    /**
     * These Calendar readers all need startTime set and use the default time zone. getMonth is
     * zero-based like Calendar.MONTH, so January is 0.
     */
    public int getYear() {
        Calendar c = Calendar.getInstance();
        c.setTime(this.startTime);
        return c.get(Calendar.YEAR);
    }

    public int getMonth() {
        Calendar c = Calendar.getInstance();
        c.setTime(this.startTime);
        return c.get(Calendar.MONTH);
    }

    public int getDom() {
        Calendar c = Calendar.getInstance();
        c.setTime(this.startTime);
        return c.get(Calendar.DAY_OF_MONTH);
    }

    public int getHod() {
        Calendar c = Calendar.getInstance();
        c.setTime(this.startTime);
        return c.get(Calendar.HOUR_OF_DAY);
    }

    // ---------------------------------------------------------------------------------------------

    public List<EventWrapper> dates() {
        // A one-off event has a single occurrence at its start time; the recurring subclasses
        // override this to walk from start to end.
        List<EventWrapper> list = new ArrayList<>();
        list.add(new EventWrapper(this.startTime, this));
        return list;
    }

    /**
     * With a title, returns "title - description". Otherwise, with a description, returns the type
     * name, " - " and the description. Otherwise returns only the type name. The last two branches
     * need type set.
     */
    public String title() {

        Log.i(TAG, "title: " + title);
        if (!Utilities.blank(title)) {
            return title + " - " + description;
        }

        if (!Utilities.blank(description)) {
            return type.toString() + " - " + description;
        }

        return type.toString();
    }

    /**
     * A free-text location wins over the site. Otherwise the site row is read through SiteHelper
     * with the given db key and host, and its title and address are returned on two lines joined
     * by CRLF. Returns null when neither is set or the site id is not found.
     */
    public String getFullAddress(Context context, String dbKey, String host) {

        if (!Utilities.blank(location)) {
            return location;
        }

        if (!Utilities.blank(siteId)) {
            Site site = new SiteHelper(context, dbKey, host).find(siteId);
            if (site == null) {
                return null;
            } else {
                return site.getTitle() + "\r\n" + site.getAddress();
            }
        }

        return null;
    }

    /**
     * Same lookup order as getFullAddress, but returns only the site's address, without its title.
     */
    public String getAddress(Context context, String dbKey, String host) {

        if (!Utilities.blank(location)) {
            return location;
        }

        if (!Utilities.blank(siteId)) {
            Site site = new SiteHelper(context, dbKey, host).find(siteId);
            if (site == null) {
                return null;
            } else {
                return site.getAddress();
            }
        }

        return null;
    }

    // ---------------------------------------------------------------------------------------------

    public Map<String, Object> toMap() {
        // Builds the map with its own key names, e.g. "site" holds siteId. type and startTime must
        // be non-null, since name() and getTime() are called on them unconditionally. Gender and
        // sport are left out when null rather than written as null.
        Map<String, Object> map = new HashMap<>();
        map.put("id", this.id);
        addToMap(map, this.leagueId, "league");
        addToMap(map, this.clubId, "club");
        addToMap(map, this.seasonId, "season");
        addToMap(map, this.divisionId, "division");
        addToMap(map, this.teamId, "team");

        if (this.gender != null) {
            map.put("gender", this.gender.name());
        }

        if (this.sport != null) {
            map.put("sport", this.sport.name());
        }

        map.put("type", this.type.name());
        map.put("startTime", this.startTime.getTime());
        map.put("location", this.location);
        map.put("placeId", this.placeId);
        map.put("site", this.siteId);
        map.put("description", this.description);
        map.put("timeTba", this.timeTba);
        map.put("status", this.status.name());
        map.put("notify", this.notify);
        map.put("frequency", this.frequency.name());
        map.put("parentId", this.parentId);
        // The last step is the overridable hook that adds the end time and recurrence fields.
        addToMap(map);
        return map;
    }

    /**
     * Writes endTime, byDay and dayOfMonth. endTime must be non-null here; setStartTime fills it
     * in whenever it is given a non-null start.
     */
    protected void addToMap(Map<String, Object> map) {
        map.put("endTime", this.endTime.getTime());
        map.put("byDay", this.byDay);
        map.put("dayOfMonth", this.dayOfMonth);
    }

    @Override
    public int compareTo(Event event) {

        // Orders by exact start instant, then by the venue display name, with a null site standing
        // in as "tba". site stays null until setTransients runs.
        if (!this.startTime.equals(event.startTime)) {
            return this.startTime.compareTo(event.startTime);
        }

        String site1 = (site == null ? "tba" : site);
        String site2 = (event.site == null ? "tba" : event.site);
        return site1.compareTo(site2);
    }

    /**
     * Compares field by field down to the hour and ignores minutes and seconds, so an event at
     * 14:45 and a date at 14:10 on the same day give 0. Results are field differences, so only the
     * sign carries meaning, e.g. March against January of the same year gives 2.
     */
    public int compareTo(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);

        if (getYear() != c.get(Calendar.YEAR)) {
            return getYear() - c.get(Calendar.YEAR);
        }

        if (getMonth() != c.get(Calendar.MONTH)) {
            return getMonth() - c.get(Calendar.MONTH);
        }

        if (getDom() != c.get(Calendar.DAY_OF_MONTH)) {
            return getDom() - c.get(Calendar.DAY_OF_MONTH);
        }

        return getHod() - c.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * True when the start times fall in different calendar months, including the same month in
     * different years.
     */
    public boolean monthChanged(Event event) {
        return getYear() != event.getYear() || getMonth() != event.getMonth();
    }

    /**
     * Also true across months even when the day numbers match, e.g. the 5th of two different
     * months.
     */
    public boolean dayChanged(Event event) {
        return monthChanged(event) || (getDom() != event.getDom());
    }

    /**
     * Compares only the start's calendar date with the current date in the default time zone; the
     * time of day is ignored.
     */
    public boolean isToday() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR) == getYear()
                && c.get(Calendar.MONTH) == getMonth()
                && c.get(Calendar.DAY_OF_MONTH) == getDom();
    }


    // ---------------------------------------------------------------------------------------------

    public void setTransients(MyTeam myTeam) {

        // Relies on the helper maps held by myTeam. A team id with no entry there takes the
        // non-team naming path.
        Team team = myTeam.getSetTransientsHelper().teams.get(getTeamId());

        SetTransientsHelper helper = myTeam.getSetTransientsHelper();

        if (team == null) {
            this.teamName = nameForNonTeamEvent(myTeam);
        } else {

            Organization club = null;
            // The club supplies the icon fields. When the team's organization is not in the map,
            // the icon fields keep their earlier values.
            if (helper.clubs.containsKey(team.getOrganizationId())) {
                club = helper.clubs.get(team.getOrganizationId());
                this.teamIconKey = club.getIconKey();
                this.teamIconUrl = club.getIconUrl();
            }

            StringBuilder sb = new StringBuilder();

            // If there are multiple clubs on my season,
            // and this event is for a team belonging to a club
            // include the club
            if (club != null && myTeam.getSeason().getClubs().size() > 1) {
                // Club prefix only when the season has more than one club, so names stay distinct
                // across clubs.
                sb.append(club.getName()).append(" ");
            }

            // Uses the helper's division count, unlike the club check above, which uses the
            // season's club list.
            if (helper.divisions.size() > 1) {
                Division division = helper.divisions.get(team.getDivisionId());
                if (division != null) {
                    sb.append(division.shortName()).append(" ");
                }
            }

            // don't expect to not have for team events....
            if (sb.length() == 0 && club != null) {
                // Fallback so a club team is still prefixed when neither club nor division was
                // added: one club named Hawks, one division and a team named U12 give "Hawks U12".
                sb.append(club.getName()).append(" ");
            }

            if (team.getName() != null) {
                sb.append(team.getName());
            }

            this.teamName = sb.toString();
        }

        // The site title wins when siteId is known to the helper; otherwise the free-text location
        // is used, and "TBA" replaces a blank result.
        if (this.siteId != null && helper.sites.containsKey(this.siteId)) {
            this.site = helper.sites.get(this.siteId).getTitle();
        } else {
            this.site = location;
        }

        if (Utilities.blank(this.site)) {
            this.site = "TBA";
        }
    }

    /**
     * Labels an event with no team by the parts that tell it apart within the season: club,
     * gender, division short name and sport, each only when the season has more than one of that
     * kind. For example, a season with two genders and one sport, with the event's gender set,
     * gives just the gender name. If nothing qualifies, the season's host name is used. Trimming
     * drops the trailing space left by the last appended part.
     */
    private String nameForNonTeamEvent(MyTeam myTeam) {
        StringBuilder sb = new StringBuilder();
        SetTransientsHelper helper = myTeam.getSetTransientsHelper();

        if (getClubId() != null && helper.clubs.containsKey(getClubId())
                && myTeam.getSeason().getClubs().size() > 1) {
            Organization club = helper.clubs.get(this.getClubId());
            sb.append(club.getName()).append(" ");
        }

        Season season = myTeam.getSeason();

        if (!Utilities.blank(getGender()) && season.getGenders().size() > 1) {
            sb.append(getGender().toString()).append(" ");
        }

        // Here the division is gated on the season's own division list, while the team path checks
        // the helper's map.
        if (!Utilities.blank(getDivisionId()) && season.getDivisions().size() > 1) {
            Division division = helper.divisions.get(this.getDivisionId());
            if (division != null) {
                sb.append(division.shortName()).append(" ");
            }
        }
        if (!Utilities.blank(getSport()) && season.getSports().size() > 1) {
            sb.append(getSport().toString()).append(" ");
        }


        // An empty builder means no part qualified, so the label falls back to the host name.
        if (sb.length() == 0) {
            sb.append(season.getHostName());
        }

        return sb.toString().trim();
    }

    /**
     * Requires the application object to be a ZortsApp, since it is cast to reach the current
     * MyTeam.
     */
    public void setTransients(Context context) {
        setTransients(((ZortsApp) context.getApplicationContext()).getMyTeam());
    }

    // ---------------------------------------------------------------------------------------------

    public String getByDay() {
        return byDay;
    }

    public String getClubId() {
        return clubId;
    }

    public String getDescription() {
        return description;
    }

    public String getDivisionId() {
        return divisionId;
    }


    public Date getEndTime() {
        return endTime;
    }

    public EventFrequency getFrequency() {
        return frequency;
    }

    public Gender getGender() {
        return gender;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public String getLocation() {
        return location;
    }

    public String getParentId() {
        return parentId;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getSeasonId() {
        return seasonId;
    }

    public String getSite() {
        return site;
    }

    public String getSiteId() {
        return siteId;
    }

    public Sport getSport() {
        return sport;
    }

    public Date getStartTime() {
        return startTime;
    }

    public EventStatus getStatus() {
        return status;
    }

    public String getTeamIconKey() {
        return teamIconKey;
    }

    public String getTeamIconUrl() {
        return teamIconUrl;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTitle() {
        return title;
    }

    public EventType getType() {
        return type;
    }


    public boolean isDayOfMonth() {
        return dayOfMonth;
    }

    public boolean isNotify() {
        return notify;
    }

    public boolean isTimeTba() {
        return timeTba;
    }

    /**
     * WeeklyEvent.dates() splits this on commas and matches each piece exactly against two-letter
     * codes such as MO.
     */
    public void setByDay(String byDay) {
        this.byDay = byDay;
    }

    public void setClubId(String clubId) {
        this.clubId = clubId;
    }

    public void setDayOfMonth(boolean dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDivisionId(String divisionId) {
        this.divisionId = divisionId;
    }

    /**
     * Stores the value with no check against startTime. For the recurring subclasses it is the
     * last instant the dates() walk may reach.
     */
    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setFrequency(EventFrequency frequency) {
        this.frequency = frequency;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setSeasonId(String seasonId) {
        this.seasonId = seasonId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setSport(Sport sport) {
        this.sport = sport;
    }

    public void setStatus(EventStatus status) {
        this.status = status;
    }

    public void setTeamIconKey(String teamIconKey) {
        this.teamIconKey = teamIconKey;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setTimeTba(boolean timeTba) {
        this.timeTba = timeTba;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(EventType type) {
        this.type = type;
    }

}
