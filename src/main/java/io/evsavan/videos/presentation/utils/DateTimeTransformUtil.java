/*
 * Subtracts the dates' epoch milliseconds, end minus start, and can scale that difference to
 * seconds.
 */
package io.evsavan.videos.presentation.utils;

import java.util.Date;

/**
 * Signed intervals between two dates: positive when end is after start.
 */
public final class DateTimeTransformUtil {

    private DateTimeTransformUtil() {
    }

    public static long getDateInterval(Date start, Date end) {
        return end.getTime() - start.getTime();
    }

    public static float getDateSecondsInterval(Date start, Date end) {
        // Float division keeps the fraction, so 1500 ms gives 1.5f.
        return getDateInterval(start, end) / 1000f;
    }
}
