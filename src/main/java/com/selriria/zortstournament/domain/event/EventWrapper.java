/*
 * Represents one dated occurrence of an Event, as built by the dates() methods, and caches the
 * occurrence's year, month and day when constructed. Ordering between wrappers uses the full
 * timestamp, while compareTo(Date), equals(Date), isToday and the change checks look only at the
 * cached calendar day.
 */
package com.selriria.zortstournament.domain.event;

import com.selriria.zortstournament.domain.MyTeam;

import java.util.Calendar;
import java.util.Date;

public class EventWrapper implements Comparable<EventWrapper> {


    private Event event;
    private Date date;
    private int year;
    private int month;
    private int dom;
    private boolean cancelled = false;
    private MyTeam myTeam;

    public EventWrapper() {}

    /**
     * d must be non-null; year, month and day come from it in the default time zone.
     */
    public EventWrapper(Date d, Event e) {
        this.date = d;
        this.event = e;

        Calendar c = Calendar.getInstance();
        c.setTime(this.date);
        this.year = c.get(Calendar.YEAR);
        this.month = c.get(Calendar.MONTH);
        this.dom = c.get(Calendar.DAY_OF_MONTH);
    }

    public String getId() {
        // Joins the event id with the two-digit day, month and year of this occurrence.
        // Occurrences of one event on different days get different ids, while two on the same day
        // share one.
        return String.format("%s-%td/%tm/%ty", event.getId(), date, date, date);
    }

    public boolean monthChanged(EventWrapper wrapper) {
        return getYear() != wrapper.getYear() || getMonth() != wrapper.getMonth();
    }

    public boolean dayChanged(EventWrapper wrapper) {
        return monthChanged(wrapper) || (getDom() != wrapper.getDom());
    }

    @Override
    public int compareTo(EventWrapper wrapper) {
        return date.compareTo(wrapper.date);
    }

    public boolean isToday() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR) == this.year
                && c.get(Calendar.MONTH) == this.month
                && c.get(Calendar.DAY_OF_MONTH) == this.dom;
    }

    /**
     * Overloads rather than overrides equals(Object), so hash-based collections never call it.
     * Returns true when d falls on the same calendar day.
     */
    public boolean equals(Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);

        return c.get(Calendar.YEAR) == this.year
                && c.get(Calendar.MONTH) == this.month
                && c.get(Calendar.DAY_OF_MONTH) == this.dom;
    }

    /**
     * Day-level comparison: the time of day is ignored, 0 means the same calendar day, and only
     * the sign of the field difference is meaningful.
     */
    public int compareTo(Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);

        if (this.year != c.get(Calendar.YEAR)) {
            return this.year - c.get(Calendar.YEAR);
        }

        if (this.month != c.get(Calendar.MONTH)) {
            return this.month - c.get(Calendar.MONTH);
        }

        if (this.dom != c.get(Calendar.DAY_OF_MONTH)) {
            return this.dom - c.get(Calendar.DAY_OF_MONTH);
        }

        return 0;
    }

    public Date getDate() {
        return date;
    }

    public int getDom() {
        return dom;
    }

    public Event getEvent() {
        return event;
    }

    public int getMonth() {
        return month;
    }

    public MyTeam getMyTeam() {
        return myTeam;
    }

    public int getYear() {
        return year;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * Does not recompute year, month or dom, so a caller changing the date must set those as well.
     */
    public void setDate(Date date) {
        this.date = date;
    }

    public void setDom(int dom) {
        this.dom = dom;
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setMyTeam(MyTeam myTeam) {
        this.myTeam = myTeam;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
