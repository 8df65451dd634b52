/*
 * Holds an organization's name, type, icon, address, coordinates, gender and sport, plus the team
 * and season it was set up for. Rows are read and written through the organization table whose
 * columns Entry names. step and timeZone have no column, so they exist only in memory and in what
 * Gson writes from the object. multiple chooses between the single-team setup and the fuller one
 * from type alone.
 */
package com.selriria.zortstournament.domain;

import com.selriria.zortstournament.enums.Gender;
import com.selriria.zortstournament.enums.OrganizationStep;
import com.selriria.zortstournament.enums.OrganizationType;
import com.selriria.zortstournament.enums.Sport;

/**
 * A club, school, league or other host, stored in the organization table described by Entry.
 * SyncUpService posts it with Gson, so the field names are the keys the server receives.
 */
public class Organization extends SyncedDomain {

    /**
     * The first three names are plain literals rather than Entry constants. Their position,
     * together with the rest, fixes each column's cursor index; for example, the id column is at
     * index 3.
     */
    public static final String[] PROJECTION = new String[]{
            "_id",
            "dirty",
            "sync_failures",
            Entry.COLUMN_NAME_ID,
            Entry.COLUMN_NAME_NAME,
            Entry.COLUMN_NAME_TYPE,
            Entry.COLUMN_NAME_ICON_KEY,
            Entry.COLUMN_NAME_ICON_URL,
            Entry.COLUMN_NAME_IMAGE_URI,
            Entry.COLUMN_NAME_ADDRESS,
            Entry.COLUMN_NAME_LATITUDE,
            Entry.COLUMN_NAME_LONGITUDE,
            Entry.COLUMN_NAME_MY_TEAM_ID,
            Entry.COLUMN_NAME_SEASON_ID,
            Entry.COLUMN_NAME_GENDER,
            Entry.COLUMN_NAME_SPORT
    };

    private String name;
    /**
     * Null until set; OrganizationHelper.fromJson defaults it to CLUB.
     */
    private OrganizationType type;
    private String iconKey;
    private String iconUrl;
    private String imageUri;
    private String address;
    /**
     * Latitude and longitude are kept as strings, so they must be parsed before any arithmetic.
     */
    private String latitude;
    private String longitude;
    /**
     * It has a setter but no getter or column, so once set it leaves the object only through Gson,
     * which writes every non-transient, non-null field.
     */
    private String timeZone;
    private String myTeamId;
    private String seasonId;
    private Gender gender;
    private Sport sport;
    /**
     * The wizard step reached; it has no column.
     */
    private OrganizationStep step;

    /**
     * Only a single team is set up without choices of several sports, types and divisions.
     */
    public boolean multiple() {
        // Only TEAM gives false. A null type or CLUB, for example, both give true.
        return type != OrganizationType.TEAM;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public OrganizationType getType() {
        return type;
    }

    public void setType(OrganizationType type) {
        this.type = type;
    }

    public String getIconKey() {
        return iconKey;
    }

    public void setIconKey(String iconKey) {
        this.iconKey = iconKey;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getMyTeamId() {
        return myTeamId;
    }

    public void setMyTeamId(String myTeamId) {
        this.myTeamId = myTeamId;
    }

    public String getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(String seasonId) {
        this.seasonId = seasonId;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public Sport getSport() {
        return sport;
    }

    public void setSport(Sport sport) {
        this.sport = sport;
    }

    /**
     * Like timeZone, the step has no column, so reading the table's columns does not restore it.
     */
    public void setStep(OrganizationStep step) {
        this.step = step;
    }

    @Override
    public String toString() {
        // Spinners label each organization with its name.
        return name;
    }

    /**
     * The constants here, not the field names, are the table's column names. For example, iconKey
     * is stored under icon_key, while Gson posts it under iconKey.
     */
    public static abstract class Entry implements SyncColumns {
        public static final String TABLE_NAME = "organization";
        public static final String COLUMN_NAME_ID = "id";
        public static final String COLUMN_NAME_NAME = "name";
        public static final String COLUMN_NAME_TYPE = "type";
        public static final String COLUMN_NAME_ICON_KEY = "icon_key";
        public static final String COLUMN_NAME_ICON_URL = "icon_url";
        public static final String COLUMN_NAME_IMAGE_URI = "image_uri";
        public static final String COLUMN_NAME_ADDRESS = "address";
        public static final String COLUMN_NAME_LATITUDE = "latitude";
        public static final String COLUMN_NAME_LONGITUDE = "longitude";
        public static final String COLUMN_NAME_MY_TEAM_ID = "my_team_id";
        public static final String COLUMN_NAME_SEASON_ID = "season_id";
        public static final String COLUMN_NAME_GENDER = "gender";
        public static final String COLUMN_NAME_SPORT = "sport";
    }
}
