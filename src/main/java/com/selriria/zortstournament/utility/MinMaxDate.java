/*
 * Widens a date range to whole months. The starting values make min later than max, so
 * firstAndLast can detect a range nobody filled and use today for both ends.
 */
package com.selriria.zortstournament.utility;

import java.util.Calendar;
import java.util.Date;

public class MinMaxDate {
    public Date min = new Date(Long.MAX_VALUE);
    public Date max = new Date(0);

    public void firstAndLast(){
        Calendar calendar = Calendar.getInstance();

        if(min.getTime() > max.getTime()){
            min = new Date();
            max = new Date();
        }

        // Example: 15 March to 20 May becomes 1 March to 1 June, with the time of day unchanged.
        calendar.setTime(min);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        min = calendar.getTime();

        calendar.setTime(max);
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        max = calendar.getTime();
    }
}
