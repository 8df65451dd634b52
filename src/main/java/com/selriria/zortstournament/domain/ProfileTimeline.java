/*
 * Holds one season row of a profile timeline: the date, season, sport, team, position, jersey and
 * two record strings, with getRecord joining the two records for display.
 */
package com.selriria.zortstournament.domain;

import java.util.Date;

public class ProfileTimeline {

    /**
     * Every field starts as null and stays null until its setter runs; the no-argument constructor
     * sets nothing.
     */
    private Date date;
    private String season;
    private String sport;
    private String team;
    private String position;
    private String jersey;
    private String overallRecord;
    private String leagueRecord;

    public ProfileTimeline() {
    }

    /**
     * Joins overall and league records with " | " and puts "NA" in place of either one that is
     * null. With overallRecord "5-2" and leagueRecord unset, the result is "5-2 | NA"; with both
     * unset it is "NA | NA". An empty string is not replaced.
     */
    public String getRecord() {
        return (overallRecord == null ? "NA" : overallRecord) + " | " + (leagueRecord == null ? "NA" : leagueRecord);
    }

    public Date getDate() {
        return date;
    }

    public String getJersey() {
        return jersey;
    }

    public String getLeagueRecord() {
        return leagueRecord;
    }

    public String getOverallRecord() {
        return overallRecord;
    }

    public String getPosition() {
        return position;
    }

    public String getSeason() {
        return season;
    }

    public String getSport() {
        return sport;
    }

    public String getTeam() {
        return team;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setJersey(String jersey) {
        this.jersey = jersey;
    }

    public void setLeagueRecord(String leagueRecord) {
        this.leagueRecord = leagueRecord;
    }

    public void setOverallRecord(String overallRecord) {
        this.overallRecord = overallRecord;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public void setSport(String sport) {
        this.sport = sport;
    }

    public void setTeam(String team) {
        this.team = team;
    }
}
