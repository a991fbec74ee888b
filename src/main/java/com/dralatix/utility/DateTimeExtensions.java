package com.dralatix.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date parsing and display helpers. Dates come as "yyyy-MM-dd", in the default time zone.
 */
public class DateTimeExtensions {

    private static final String DATE_PATTERN = "yyyy-MM-dd";

    /**
     * Seconds since the epoch of the date plus the time (in timePattern); 0 when either is
     * empty or does not parse.
     */
    public static long convertToUnixTimestamp(String time, String date, String timePattern) {
        if (TextUtility.isEmpty(time) || TextUtility.isEmpty(date)) {
            return 0;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN + " " + timePattern, Locale.US);
            return format.parse(date.trim() + " " + time.trim()).getTime() / 1000L;
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * "Just now", "n min ago" within the hour, "n h ago" within the day, else the date in
     * datePattern; "" for a zero timestamp.
     */
    public static String showDelayedTimeFromDateTimeForActivityFeed(long timestamp, String datePattern) {
        if (timestamp == 0) {
            return "";
        }
        long seconds = System.currentTimeMillis() / 1000L - timestamp;
        if (seconds >= 0 && seconds < 60) {
            return "Just now";
        } else if (seconds >= 0 && seconds < 3600) {
            return (seconds / 60) + " min ago";
        } else if (seconds >= 0 && seconds < 86400) {
            return (seconds / 3600) + " h ago";
        }
        return new SimpleDateFormat(datePattern, Locale.getDefault()).format(new Date(timestamp * 1000L));
    }

    /**
     * Formats a "yyyy-MM-dd" date, optionally followed by " HH:mm:ss", in the pattern. Empty or
     * unparsable input is returned as given.
     */
    public static String formatDateString(String date, String pattern) {
        if (TextUtility.isEmpty(date)) {
            return date;
        }
        String trimmed = date.trim();
        String inPattern = trimmed.length() > DATE_PATTERN.length() ? DATE_PATTERN + " HH:mm:ss" : DATE_PATTERN;
        try {
            Date parsed = new SimpleDateFormat(inPattern, Locale.US).parse(trimmed);
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(parsed);
        } catch (ParseException e) {
            return date;
        }
    }
}
