/*
 * Expands a daily event into one occurrence per day from its start through its end time, each at
 * the start's time of day.
 */
package com.selriria.zortstournament.domain.event;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Daily
 *
 */
public class DailyEvent extends Event {

    @Override
    public List<EventWrapper> dates() {
        List<EventWrapper> list = new ArrayList<>();

        Calendar c = Calendar.getInstance();
        c.setTime(this.getStartTime());

        Calendar endC = Calendar.getInstance();
        endC.setTime(this.getEndTime());

        // The end is compared as an exact instant: a start of Monday 18:00 and an end of Wednesday
        // 17:00 give Monday and Tuesday only.
        while (!c.after(endC)) {
            list.add(new EventWrapper(c.getTime(), this));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }

        return list;
    }
}
