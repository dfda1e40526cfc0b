package com.selvivio.mails.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing.
 */
public class DateUtil {

    private DateUtil() {
    }

    /**
     * The current time in milliseconds, cut to the precision of the format (e.g. whole seconds
     * for "yyyy-MM-dd HH:mm:ss").
     */
    public static long getCurSystemDateByLong(String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        try {
            // Formatting then parsing drops the finer fields: 12:00:05.789 with a seconds format
            // becomes 12:00:05.000.
            return sdf.parse(sdf.format(new Date())).getTime();
        } catch (ParseException e) {
            // If parsing fails, the current time is returned uncut.
            return System.currentTimeMillis();
        }
    }

    /** Parses the text with the format; null when it does not match. */
    public static Date getStrToDate(String text, String format) {
        try {
            return new SimpleDateFormat(format, Locale.getDefault()).parse(text);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /** Formats a time in milliseconds, e.g. (0L, "yyyy") gives "1970" in UTC+x zones. */
    public static String getDateByFormat(long millis, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(millis));
    }
}
