/*
 * Holds one team's standing figures: win, loss and tie counts, points and strength-of-schedule as
 * text, percentages, rank and points for and against. Every field is a nullable wrapper or string
 * left null until set, and games() is the only derived value.
 */
package com.selriria.zortstournament.domain;

public class Standing {

    private Integer wins;
    private Integer losses;
    private Integer ties;
    /**
     * Kept as a String, unlike the numeric counts, so callers must parse it before doing
     * arithmetic.
     */
    private String points;
    private Double pointPercent;
    private String sos;

    private Integer rank;
	private Integer pointsFor;
	private Integer pointsAgainst;
	private Double setPercent;

    /**
     * Counts games played by treating each unset count as zero. With wins 3, losses unset and ties
     * 1, the result is 3 + 0 + 1 = 4; with all three unset it is 0.
     */
    public int games() {
        int w = wins == null ? 0 : wins;
        int l = losses == null ? 0 : losses;
        int t = ties == null ? 0 : ties;
        return w + l + t;
    }

    public Integer getLosses() {
        return losses;
    }

    public Double getPointPercent() {
        return pointPercent;
    }

    public String getPoints() {
        return points;
    }

    public Integer getPointsAgainst() {
        return pointsAgainst;
    }

    public Integer getPointsFor() {
        return pointsFor;
    }

    public Integer getRank() {
        return rank;
    }

    public Double getSetPercent() {
        return setPercent;
    }

    public String getSos() {
        return sos;
    }

    public Integer getTies() {
        return ties;
    }
    public Integer getWins() {
        return wins;
    }

    public void setLosses(Integer losses) {
        this.losses = losses;
    }

    public void setPointPercent(Double pointPercent) {
        this.pointPercent = pointPercent;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setPointsAgainst(Integer pointsAgainst) {
        this.pointsAgainst = pointsAgainst;
    }

    public void setPointsFor(Integer pointsFor) {
        this.pointsFor = pointsFor;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public void setSetPercent(Double setPercent) {
        this.setPercent = setPercent;
    }

    public void setSos(String sos) {
        this.sos = sos;
    }

    public void setTies(Integer ties) {
        this.ties = ties;
    }

    public void setWins(Integer wins) {
        this.wins = wins;
    }
}
