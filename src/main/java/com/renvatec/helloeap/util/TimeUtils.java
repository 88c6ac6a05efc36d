/*
 * Converts between date strings, epoch milliseconds and Calendar objects, using the Korean locale
 * in several places. It also lists the day numbers of every Sunday in a given month.
 */
package com.renvatec.helloeap.util;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils{

    /**
     * Parses a "dd.MM.yyyy" string as midnight Seoul time (UTC+9) and returns null on a
     * ParseException. SimpleDateFormat is lenient by default, so a day such as 32 rolls into the
     * next month instead of failing.
     */
    public static Timestamp convertStringToTimestamp(String str_date) {
        try {
            DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy", Locale.KOREA);
            formatter.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
            Date date = formatter.parse(str_date);
            java.sql.Timestamp timeStampDate = new Timestamp(date.getTime());
            return timeStampDate;
        } catch (ParseException e) {
            System.out.println("Exception :" + e);
            return null;
        }
    }

    public static String convertTimestampToString(long milliSeconds, String dateFormat) {
        // The formatter keeps the device's default time zone, so the result is printed in that
        // zone; the Korean Calendar below does not change the zone.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);

        // Create a calendar object that will convert the date and time value in
        // milliseconds to date.
        Calendar calendar = Calendar.getInstance(Locale.KOREA);
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

    public static Calendar getCalendarInstance(){

        return Calendar.getInstance(Locale.KOREA);
    }

    /**
     * Convert time in milliseconds to date.
     * @param milliSeconds
     * @return Date
     */
    private static Date convertTimeStampToDate(long milliSeconds) {
        Date date = new Date(milliSeconds);
        return date;
    }

    /**
     * Takes a 1-based month. The list size always equals j, so add(j, i) appends, and the days
     * come out in ascending order, for example 1, 8, 15, 22, 29 for a 31-day month that starts on
     * a Sunday.
     */
    public static List<Integer> countWeekendDays(int year, int month) {
        List<Integer> index = new ArrayList<Integer>();

        Calendar calendar = Calendar.getInstance();
        // First day of month; month is 1-based.
        calendar.set(year, month - 1, 1);
        // Gives the real length of the month, such as 29 for February in a leap year, so the loop
        // never runs past the month's end.
        int lastDayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        // Collect every Sunday of the month.
        for (int i = 1, j = 0; i <= lastDayOfMonth; i++) {
            calendar.set(year, month-1, i);
            if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                index.add(j, i);
                j++;
                Dlog.e("day : " +i);

            }
        }
        return index;
    }

}
