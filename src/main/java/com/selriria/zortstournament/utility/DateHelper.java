/*
 * Shared date patterns and formatters, plus helpers for showing game dates and deciding whether a
 * season has ended. smartDate and smartDateTime compare a date with the current calendar day and
 * pick a formatter. add shifts a date by whole hours, and seasonOver uses add to allow one extra
 * day after a season's end date. The formatters use the device's default locale and time zone.
 */
package com.selriria.zortstournament.utility;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class DateHelper {
        public static final String FORMAT1 = "MMM d";
        public static final String FORMAT2 = "h:mm aa";
        public static final String FORMAT3 = "EEE, MMM d";
        public static final String FORMAT4 = "hh:mm aa";
        public static final String FORMAT5 = "M/d hh:mm aa";
        public static final String FORMAT6 = "M/d/yy";
        public static final String FORMAT7 = "d/MMM h:mm a";
        public static final String FORMAT8 = "h:mm";
        public static final String FORMAT9 = "aa";
        public static final String FORMAT10 = "MMMM d, yyyy 'at' hh:mm aa zzz";
        public static final String FORMAT11 = "M/d/yy 'at' hh:mm aa zzz";
        public static final String FORMAT12 = "MMMM d, yyyy hh:mm:ss aa";
        public static final String FORMAT13 = "h:mm aa, MMM d, yyyy";
        public static final String FORMAT14 = "MMMM d, yyyy";
        /**
         * Each formatter is built once from the pattern with the same number and is shared by
         * every caller.
         */
        public static SimpleDateFormat SDF1 = new SimpleDateFormat(FORMAT1);
        public static SimpleDateFormat SDF2 = new SimpleDateFormat(FORMAT2);
        public static SimpleDateFormat SDF3 = new SimpleDateFormat(FORMAT3);
        public static SimpleDateFormat SDF4 = new SimpleDateFormat(FORMAT4);
        public static SimpleDateFormat SDF5 = new SimpleDateFormat(FORMAT5);
        public static SimpleDateFormat SDF6 = new SimpleDateFormat(FORMAT6);
        public static SimpleDateFormat SDF7 = new SimpleDateFormat(FORMAT7);
        public static SimpleDateFormat SDF8 = new SimpleDateFormat(FORMAT8);
        public static SimpleDateFormat SDF9 = new SimpleDateFormat(FORMAT9);
        public static SimpleDateFormat SDF10 = new SimpleDateFormat(FORMAT10);
    
    public static String smartDate(Date date) {
            Calendar now = Calendar.getInstance();
            Calendar gameDate = Calendar.getInstance();
            gameDate.setTime(date);
    
            // Year, month and day of month are compared in the default time zone, so any game
            // later today counts as today whatever its hour.
            if (gameDate.get(Calendar.YEAR) == now.get(Calendar.YEAR) && gameDate.get(Calendar.MONTH) == now.get(Calendar.MONTH) && gameDate.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH))
                return SDF2.format(date);
    
            // A game on another day shows as month and day only, such as "Mar 7"; a game today
            // shows its time, such as "3:05 PM".
            return SDF1.format(date);
    }
    
    public static String smartDateTime(Date date) {
            Calendar now = Calendar.getInstance();
            Calendar gameDate = Calendar.getInstance();
            gameDate.setTime(date);
    
            if (gameDate.get(Calendar.YEAR) == now.get(Calendar.YEAR) && gameDate.get(Calendar.MONTH) == now.get(Calendar.MONTH) && gameDate.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH))
                         return  SDF2.format(date);
    
    
            // Other days join both formatters, giving for example "Mar 7 3:05 PM", while a game
            // today shows only its time.
            return SDF1.format(date) + " " + SDF2.format(date);
    }
    
    public static String getDayOfMonthSuffix(int n) {
            // Values outside 1 to 31 are not days of a month and get an empty suffix.
            if (n < 1 || n > 31)
                        return "";
            // Eleven to thirteen take "th" even though they end in 1, 2 or 3, so 11 gives "11th"
            // while 21 gives "21st".
            if (n >= 11 && n <= 13) {
                        return "th";
            }
            switch (n % 10) {
            case 1:  return "st";
            case 2:  return "nd";
            case 3:  return "rd";
            default: return "th";
            }
    }

    public static Date add(Date date, int hrs) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // A negative hrs moves the date back. The input Date is left unchanged, because the
            // Calendar holds its own copy of the time.
            cal.add(Calendar.HOUR, hrs);
            return cal.getTime();
    }

    public static boolean seasonOver(JSONObject season) {
            boolean ret = false;
            Date endDate;
            // A season with no endDate, or with an endDate that is not a number, is reported as
            // not over.
            if (season.has("endDate")) {
                    try {
                            endDate = new Date(season.getLong("endDate"));
                    } catch (JSONException e) {
                            return ret;
                    }
                    // endDate is read as epoch milliseconds, and the season counts as over only 24
                    // hours later. With an endDate of 0 this turns true once the clock passes
                    // 86,400,000 ms.
                    if ((new Date()).getTime() > add(endDate,24).getTime())
                            ret = true;
            }

            return ret;
    }

}
