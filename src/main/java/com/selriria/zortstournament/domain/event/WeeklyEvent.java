/*
 * Expands a weekly event by walking day by day from start through end, keeping the days whose
 * weekday code appears in byDay. DAY_MAP, filled in the constructor, translates Calendar weekday
 * constants into those codes.
 */
package com.selriria.zortstournament.domain.event;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WeeklyEvent extends Event {

    private Map<Integer, String> DAY_MAP = new HashMap<>();

    public WeeklyEvent() {
        DAY_MAP.put(Calendar.SUNDAY, "SU");
        DAY_MAP.put(Calendar.MONDAY, "MO");
        DAY_MAP.put(Calendar.TUESDAY, "TU");
        DAY_MAP.put(Calendar.WEDNESDAY, "WE");
        DAY_MAP.put(Calendar.THURSDAY, "TH");
        DAY_MAP.put(Calendar.FRIDAY, "FR");
        DAY_MAP.put(Calendar.SATURDAY, "SA");
    }

    @Override
    public List<EventWrapper> dates() {
        List<EventWrapper> list = new ArrayList<>();

        Calendar c = Calendar.getInstance();
        c.setTime(this.getStartTime());

        Calendar endC = Calendar.getInstance();
        endC.setTime(this.getEndTime());

        // byDay must be set. Pieces are matched exactly, so "MO,TU" selects both days but "MO, TU"
        // selects only Monday.
        Set<String> days = new HashSet<>(Arrays.asList(this.getByDay().split(",")));

        while (!c.after(endC)) {

            if (days.contains(DAY_MAP.get(c.get(Calendar.DAY_OF_WEEK)))) {
                // Each occurrence keeps the start's time of day, because only whole days are added
                // to c.
                list.add(new EventWrapper(c.getTime(), this));
            }

            c.add(Calendar.DAY_OF_MONTH, 1);
        }

        return list;
    }
}
