/*
 * Shifts, truncates, compares and formats java.util.Date values through Calendar and
 * SimpleDateFormat. The day checks compare local midnights, so they follow the device's time zone,
 * while the UTC variant truncates in UTC. Every call builds its own Calendar or formatter, so
 * calls share no state.
 */
package io.evsavan.videos.presentation.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Date arithmetic and formatting for the timeline, archive and about screens.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /** The date moved by amount units of the Calendar field (e.g. Calendar.SECOND). */
    public static Date addTimeInterval(Date date, int field, int amount) {
        // The calendar uses the device's zone, and add carries overflow into larger fields: adding
        // 90 to SECOND at 10:59:00 gives 11:00:30.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(field, amount);
        return calendar.getTime();
    }

    /** Midnight of the date's day in the device's time zone. */
    public static Date getStartOfDay(Date date) {
        return startOfDay(date, Calendar.getInstance());
    }

    /** Midnight of the date's day in UTC. */
    public static Date getStartOfDayUtc(Date date) {
        return startOfDay(date, Calendar.getInstance(TimeZone.getTimeZone("UTC")));
    }

    /**
     * The caller supplies the calendar, and the calendar's time zone decides which midnight the
     * fields are cleared to.
     */
    private static Date startOfDay(Date date, Calendar calendar) {
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static boolean isSameDay(Date first, Date second) {
        // A null on either side counts as not the same day instead of throwing.
        if (first == null || second == null) return false;
        return getStartOfDay(first).equals(getStartOfDay(second));
    }

    public static boolean isToday(Date date) {
        return isSameDay(date, new Date());
    }

    /**
     * SimpleDateFormat keeps mutable state, so a fresh instance per call keeps calls from sharing
     * one.
     */
    public static String simpleFormatDate(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** "H:mm:ss", or "mm:ss" when under an hour and withHours is false. */
    public static String formatDuration(long millis, boolean withHours) {
        // Traced: 3725000 ms gives hours 1, minutes 2 and seconds 5, so "1:02:05". With withHours
        // false, 65000 ms gives "01:05".
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60;
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60;
        if (withHours || hours > 0) {
            // Locale.US keeps the digits ASCII whatever the device locale is.
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
