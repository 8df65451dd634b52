/*
 * Expands a monthly event into occurrences by walking each day from the start through the end
 * time. It keeps the days that match the start either by day-of-month number or by weekday and
 * week of the month.
 */
package com.selriria.zortstournament.domain.event;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Monthly
 *
 */
public class MonthlyEvent extends Event {

    @Override
    public List<EventWrapper> dates() {
        List<EventWrapper> list = new ArrayList<>();

        Calendar startC = Calendar.getInstance();
        startC.setTime(this.getStartTime());

        int dom = startC.get(Calendar.DAY_OF_MONTH);
        // Week index within the month: days 1–7 give 0 and days 15–21 give 2. So a start on the
        // 17th, a Tuesday, repeats on Tuesdays dated 15 to 21.
        int week = (dom - 1) / 7; //0, 1, 2, 3, 4
        int dow = startC.get(Calendar.DAY_OF_WEEK);

        Calendar c = Calendar.getInstance();
        c.setTime(this.getStartTime());

        Calendar endC = Calendar.getInstance();
        endC.setTime(this.getEndTime());

        while (!c.after(endC)) {
            // either day of month or day of week/week
            if (this.isDayOfMonth()) {
                // Months without that day number, such as the 31st in a 30-day month, produce no
                // occurrence.
                if (dom == c.get(Calendar.DAY_OF_MONTH)) {
                    list.add(new EventWrapper(c.getTime(), this));
                }
            } else {
                // if day of week...3rd Tuesday of every month
                if (c.get(Calendar.DAY_OF_WEEK) == dow) {
                    if ((c.get(Calendar.DAY_OF_MONTH) - 1) / 7 == week) {
                        list.add(new EventWrapper(c.getTime(), this));
                    }
                }
            }
            c.add(Calendar.DAY_OF_MONTH, 1);
        }

        return list;
    }
}
