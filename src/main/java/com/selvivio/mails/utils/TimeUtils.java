/*
 * Formats timestamps for display and parses or formats fixed date patterns, all in the device's
 * default time zone. dateformatTime and getLocalDataTime choose a shorter form the closer a time
 * is to now, checking isThisYear first, then isToday, then (only in getLocalDataTime) isYesterday,
 * then isThisWeek, and taking weekday names from string resources. The other static helpers format
 * a millisecond value with a fixed pattern, turn a string into a Calendar, or show a count of
 * seconds as a clock-style duration.
 */
package com.selvivio.mails.utils;

import android.content.Context;

import com.selvivio.mails.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtils {

    public static String dateformatTime(Context context, Date date) {
        // Dates in another year get the full year, date and time. Within this year, today shows
        // only the time, the six calendar days before today show a weekday name, and older or
        // future dates drop the year.
        if (isThisYear(date)) {
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
            formatter.setTimeZone(TimeZone.getDefault());
            if (isToday(date)) {
                return formatter.format(date);
            } else if (isThisWeek(date)) {
                String week = null;
                // Date.getDay counts from 0 for Sunday to 6 for Saturday in the default time zone,
                // so exactly one of these branches sets week.
                if (date.getDay() == 1) {
                    week = context.getResources().getString(R.string.monday);
                }
                if (date.getDay() == 2) {
                    week = context.getResources().getString(R.string.tuesday);
                }
                if (date.getDay() == 3) {
                    week = context.getResources().getString(R.string.wednesday);
                }
                if (date.getDay() == 4) {
                    week = context.getResources().getString(R.string.thursday);
                }
                if (date.getDay() == 5) {
                    week = context.getResources().getString(R.string.friday);
                }
                if (date.getDay() == 6) {
                    week = context.getResources().getString(R.string.saturday);
                }
                if (date.getDay() == 0) {
                    week = context.getResources().getString(R.string.sunday);
                }
                return week + " " + formatter.format(date);
            } else {
                formatter = new SimpleDateFormat("MM/dd HH:mm");
                formatter.setTimeZone(TimeZone.getDefault());
                return formatter.format(date);
            }
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            formatter.setTimeZone(TimeZone.getDefault());
            return formatter.format(date);
        }
    }

    /**
     * Values below 10,000,000,000 are treated as seconds and multiplied by 1000. Since
     * 10,000,000,000 ms is only about 116 days after the epoch, real millisecond timestamps pass
     * through unchanged.
     */
    public static String getLocalDataTime(Context context, long date) {
        //时间戳是10位的
        if (date < 10000000000L) date = date * 1000;
        Date date1 = new Date(date);
        if (isThisYear(date1)) {
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
            formatter.setTimeZone(TimeZone.getDefault());
            if (isToday(date1)) {
                return formatter.format(date1);
            } else if (isYesterday(date1)) {
                return context.getResources().getString(R.string.yesterday) + " " + formatter.format(date1);
            } else if (isThisWeek(date1)) {
                String week = null;
                if (date1.getDay() == 1) {
                    week = context.getResources().getString(R.string.monday);
                }
                if (date1.getDay() == 2) {
                    week = context.getResources().getString(R.string.tuesday);
                }
                if (date1.getDay() == 3) {
                    week = context.getResources().getString(R.string.wednesday);
                }
                if (date1.getDay() == 4) {
                    week = context.getResources().getString(R.string.thursday);
                }
                if (date1.getDay() == 5) {
                    week = context.getResources().getString(R.string.friday);
                }
                if (date1.getDay() == 6) {
                    week = context.getResources().getString(R.string.saturday);
                }
                if (date1.getDay() == 0) {
                    week = context.getResources().getString(R.string.sunday);
                }
                return week + " " + formatter.format(date1);
            } else {
                formatter = new SimpleDateFormat("MM/dd HH:mm");
                formatter.setTimeZone(TimeZone.getDefault());
                return formatter.format(date1);
            }
        } else {
            // Unlike dateformatTime, dates from another year leave out the time of day here.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
            formatter.setTimeZone(TimeZone.getDefault());
            return formatter.format(date1);
        }
    }

    private static boolean isToday(Date date) {
        Date now = new Date();
        // Compares the year, month and day of month through the deprecated Date getters, which
        // read these fields in the default time zone.
        return date.getYear() == now.getYear() && date.getMonth() == now.getMonth()
                && date.getDate() == now.getDate();
    }

    private static boolean isYesterday(Date date) {
        Calendar now = Calendar.getInstance();
        long currentTime = System.currentTimeMillis();
        now.setTime(new Date(currentTime));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Yesterday must be in the current calendar year and exactly one day earlier in
        // day-of-year.
        return calendar.get(Calendar.YEAR) == now.get(Calendar.YEAR) &&
                calendar.get(Calendar.DAY_OF_YEAR) - now.get(Calendar.DAY_OF_YEAR) == -1;
    }

    private static boolean isThisWeek(Date date) {
        Date now = new Date();
        // Passes from the start of the day six calendar days back up to now, so the weekday shown
        // never equals today's; future dates fail.
        Calendar start = Calendar.getInstance();
        start.setTime(now);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        start.add(Calendar.DAY_OF_MONTH, -6);
        return !date.before(start.getTime()) && !date.after(now);
    }

    /**
     * Produces the yyyy-MM-dd folder names used by TXCosUploadFileUtils; SimpleDateFormat.format
     * accepts the long because it is boxed to a Number.
     */
    public static String formatDate4(long time) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(time);
    }

    public static String formatDate5(long time) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        return df.format(time);
    }

    /**
     * Returns only the two-digit day of month, such as 05.
     */
    public static String getDay(long time) {
        SimpleDateFormat df = new SimpleDateFormat("dd");
        return df.format(time);
    }


    private static boolean isThisYear(Date date) {
        Date now = new Date();
        return date.getYear() == now.getYear();
    }

    private static void getYMDHMS(String time) {
        SimpleDateFormat sdf = null;
        if (time != null) {
            sdf =
                    new SimpleDateFormat("yyyy-MM-dd " + "HH:mm:ss");
        }
    }


    /**
     * 获取日历
     */
    public static Calendar getCalendar(String time) {
        // Returns null for a null string. If parsing fails, the error is printed and the calendar
        // keeps the current time, so a caller cannot tell a bad string from now.
        Calendar cal = null;
        if (time != null) {
            SimpleDateFormat df =
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            cal = Calendar.getInstance();
            try {
                cal.setTime(df.parse(time));
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        return cal;
    }

    public static String formatTimeS(long times) {
        StringBuffer sb = new StringBuffer();
        // Values above one hour get an hours part, padded with a zero only when below 10. For
        // example, 3725 gives 01:02:05 and 125 gives 02:05.
        if (times > 60 * 60) {
            sb.append((times / 3600) < 10 ? ("0" + (times / 3600) + ":") : (times / 3600 + ":"));
            changeSeconds(times, (int) (times % 3600 / 60), sb);
        } else {
            changeSeconds(times, (int) (times % 3600 / 60), sb);
        }
        return sb.toString();
    }

    private static void changeSeconds(long times, int a, StringBuffer sb) {
        // Appends the minutes passed in as a, then the seconds left over from times, each padded
        // to two digits.
        sb.append(a < 10 ? "0" + a + ":" : "" + a + ":");
        sb.append((int) (times % 3600 % 60) < 10 ? "0" + (int) (times % 3600 % 60) :
                "" + (int) (times % 3600 % 60));
    }
}
