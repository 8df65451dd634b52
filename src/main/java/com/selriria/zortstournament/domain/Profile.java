/*
 * Holds a player's recruiting profile as plain fields with getters and setters. The roster ids
 * change through addRosterId, which skips an id already present, and removeRoster, which drops one
 * matching id. The getters hand out the profile's own lists, so a caller that edits a returned
 * list changes the profile.
 */
package com.selriria.zortstournament.domain;

import com.selriria.zortstournament.enums.Grade;
import com.selriria.zortstournament.utility.MediaAndCaption;

import java.util.ArrayList;
import java.util.List;

/**
 * A player's recruiting profile. ProfileHelper stores it as Gson JSON and reads it back with
 * makeProfile, so each field name is the JSON key that makeProfile reads.
 */
public class Profile extends Domain {

    /**
     * These are the columns a profile query reads: the row key, the server id, the deleted flag
     * and the json column. Their order here is the column order of a query made with this array.
     */
    public static final String[] PROJECTION = new String[]{"_id", "id", "deleted", "json"};

    private boolean deleted;
    private String user;
    private String firstName;
    private String lastName;
    /**
     * Starts empty, so a new profile has a list to add to.
     */
    private List<MediaAndCaption> photos = new ArrayList<>();
    /**
     * Inches.
     */
    private Integer height;
    private Integer weight;
    private Grade grade;
    private String school;
    private String hudlLink;
    private String offers;
    /**
     * addRosterId keeps each id here at most once, but setRosterIds does not check for duplicates.
     */
    private List<String> rosterIds = new ArrayList<>();
    /**
     * Comes from the server only. Left out of the stored JSON because Gson writes its dates as
     * text, which makeProfile cannot read back.
     */
    private transient List<ProfileTimeline> timeline = new ArrayList<>();

    /**
     * The name shown in lists, e.g. "Jane Doe".
     */
    public String name() {
        return firstName + " " + lastName;
    }

    public void addRosterId(String rosterId) {
        // contains compares with equals, so an id that is equal by value is not added a second
        // time.
        if (!rosterIds.contains(rosterId)) {
            rosterIds.add(rosterId);
        }
    }

    public void removeRoster(String rosterId) {
        // List.remove(Object) deletes only the first equal entry and does nothing when the id is
        // absent. One call is enough only while the list holds no duplicates.
        rosterIds.remove(rosterId);
    }

    public boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public List<MediaAndCaption> getPhotos() {
        return photos;
    }

    public void setPhotos(List<MediaAndCaption> photos) {
        this.photos = photos;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public Grade getGrade() {
        return grade;
    }

    public void setGrade(Grade grade) {
        this.grade = grade;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getHudlLink() {
        return hudlLink;
    }

    public void setHudlLink(String hudlLink) {
        this.hudlLink = hudlLink;
    }

    public String getOffers() {
        return offers;
    }

    public void setOffers(String offers) {
        this.offers = offers;
    }

    public List<String> getRosterIds() {
        return rosterIds;
    }

    /**
     * Installs the given list as it is, without the duplicate check that addRosterId makes.
     */
    public void setRosterIds(List<String> rosterIds) {
        this.rosterIds = rosterIds;
    }

    public List<ProfileTimeline> getTimeline() {
        return timeline;
    }

    /**
     * The field is transient, so a timeline set here does not survive storing and reading the
     * profile back.
     */
    public void setTimeline(List<ProfileTimeline> timeline) {
        this.timeline = timeline;
    }
}
