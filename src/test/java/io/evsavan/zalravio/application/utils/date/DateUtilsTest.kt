/*
 * Tests the Date and Long helpers for day bounds, calendar-date comparisons and formatting. Each
 * test fixes the default time zone to Europe/Berlin and the locale to US, and restores both
 * afterwards, so results do not depend on the machine. The fixed instant lateEvening is 23:30
 * local time, which is 22:30 UTC, so local and UTC day computations sit close to midnight.
 */
package io.evsavan.zalravio.application.utils.date

import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class DateUtilsTest {
    /**
     * Read when the test instance is created, before setUp changes the defaults; JUnit creates a
     * new instance per test.
     */
    private val savedZone = TimeZone.getDefault()
    private val savedLocale = Locale.getDefault()

    @Before fun setUp() {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"))
        Locale.setDefault(Locale.US)
    }

    @After fun tearDown() {
        TimeZone.setDefault(savedZone)
        Locale.setDefault(savedLocale)
    }

    // 2025-03-05T23:30:00+01:00
    private val lateEvening = Date(1741213800000L)

    @Test fun dayBoundsAreLocalAndInclusive() {
        // Day bounds are local: midnight, and one millisecond before the next midnight.
        assertEquals("2025-03-05 00:00:00.000", lateEvening.getStartOfDay().toString("yyyy-MM-dd HH:mm:ss.SSS"))
        assertEquals("2025-03-05 23:59:59.999", lateEvening.getEndOfDay().toString("yyyy-MM-dd HH:mm:ss.SSS"))
        assertEquals(lateEvening.getStartOfDay().time, lateEvening.time.getStartOfDayMillis())
        // 22:30 UTC is still the 5th in UTC
        assertEquals(Date(1741132800000L), getStartOfDayUTC(lateEvening.time))
        // Goes back one local day from the given millis and lands on midnight.
        assertEquals("2025-03-04 00:00", getStartOfPreviousDay(lateEvening.time).toString("yyyy-MM-dd HH:mm"))
    }

    @Test fun calendarDateComparisonIgnoresTimeOfDay() {
        val nextMorning = Date(lateEvening.time + 60 * 60 * 1000L) // 00:30 on the 6th
        assertFalse(isSameDay(lateEvening, nextMorning))
        assertTrue(lateEvening.isSameCalendarDate(lateEvening.getStartOfDay()))
        assertTrue(nextMorning.isAfterCalendarDate(lateEvening))
        assertTrue(lateEvening.isBeforeCalendarDate(nextMorning))
        assertFalse(lateEvening.isAfterCalendarDate(lateEvening.getStartOfDay()))
        // Uses the real clock, so a freshly created Date must count as today.
        assertTrue(Date().isToday)
        // Two instants an hour apart on different calendar days still give 0, so the count is of
        // whole elapsed days, not of date changes.
        assertEquals(0L, daysBetween(lateEvening, nextMorning))
    }

    @Test fun formatting() {
        // toHMSString uses the default zone (23:30), while toISO8601 prints UTC with a Z suffix.
        assertEquals("23:30:00", lateEvening.toHMSString())
        assertEquals("2025-03-05T22:30:00.000Z", lateEvening.toISO8601())
        assertEquals("22:30", lateEvening.toHHmm(TimeZone.getTimeZone("UTC")))
        assertEquals("March 5, 2025", formatDateForLocale(lateEvening, Locale.US))
        // The day comes from the first argument and the time of day from the second: the next
        // day's midnight merged with 23:30 gives 23:30 on that next day.
        assertEquals(
            "2025-03-06 23:30",
            mergeDateTime(Date(lateEvening.time + 86_400_000L).getStartOfDay(), lateEvening).toString("yyyy-MM-dd HH:mm")
        )
    }
}
