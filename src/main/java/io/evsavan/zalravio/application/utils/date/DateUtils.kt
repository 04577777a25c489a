/*
 * Day-boundary, comparison and shifting helpers over java.util.Date and Calendar. Most of them go
 * through calendarOf, which places an epoch time in a zone (the device default unless one is
 * given), and clearTime, which truncates it to that zone's midnight. The day comparisons compare
 * those midnights, so two times match when they share a calendar day in the device zone. JvmName
 * gives Java-facing names where a Kotlin extension and a top-level function would clash.
 */
package io.evsavan.zalravio.application.utils.date

import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlinx.datetime.Instant

/**
 * Mutates and returns the receiver, so callers can chain further changes on the same Calendar.
 */
private fun Calendar.clearTime(): Calendar = apply {
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}

private fun calendarOf(time: Long, zone: TimeZone = TimeZone.getDefault()): Calendar =
    Calendar.getInstance(zone).apply { timeInMillis = time }

/** Midnight of this date's day in the device zone. */
fun Date.getStartOfDay(): Date = getStartOfDay(time)

fun getStartOfDay(time: Long): Date = calendarOf(time).clearTime().time

/** Last millisecond (23:59:59.999) of this date's day in the device zone. */
fun Date.getEndOfDay(): Date = getEndOfDay(this).time

/**
 * Returns the Calendar itself; Date.getEndOfDay reads its time.
 */
@JvmName("getEndOfDayCalendar")
fun getEndOfDay(date: Date): Calendar = calendarOf(date.time).apply {
    set(Calendar.HOUR_OF_DAY, 23)
    set(Calendar.MINUTE, 59)
    set(Calendar.SECOND, 59)
    set(Calendar.MILLISECOND, 999)
}

/** Midnight of this epoch-millis time's day in the device zone, as epoch millis. */
fun Long.getStartOfDayMillis(): Long = getStartOfDay(this).time

@JvmName("getStartOfDayMillisOf")
fun getStartOfDayMillis(time: Long): Long = time.getStartOfDayMillis()

/** Midnight UTC of the UTC day holding [time]. */
fun getStartOfDayUTC(time: Long): Date = calendarOf(time, TimeZone.getTimeZone("UTC")).clearTime().time

/** Midnight of the day before the day holding [time]. */
fun getStartOfPreviousDay(time: Long): Date = calendarOf(time).clearTime().apply { add(Calendar.DAY_OF_YEAR, -1) }.time

fun Long.toDate(): Date = Date(this)

fun Date.toKotlinInstant(): Instant = Instant.fromEpochMilliseconds(time)

/** True when both dates fall on the same calendar day in the device zone. */
fun isSameDay(first: Date, second: Date): Boolean = first.getStartOfDay() == second.getStartOfDay()

fun Date.isSameCalendarDate(other: Date): Boolean = isSameDay(this, other)

/** True when this date's day is later than [other]'s day (time of day ignored). */
fun Date.isAfterCalendarDate(other: Date): Boolean = getStartOfDay().after(other.getStartOfDay())

/**
 * Compares midnights, so 23:59 on one day is before 00:01 on the next.
 */
fun Date.isBeforeCalendarDate(other: Date): Boolean = getStartOfDay().before(other.getStartOfDay())

fun Date.isToday(): Boolean = isSameDay(this, Date())

@JvmName("isTodayOf")
fun isToday(date: Date): Boolean = date.isToday()

val Date.isToday: Boolean
    /**
     * Reads the clock on every access.
     */
    @JvmName("getIsToday") get() = isToday()

/** Whole days from [from] to [to] (negative when [to] is earlier); a part day counts as none. */
fun daysBetween(from: Date, to: Date): Long = TimeUnit.MILLISECONDS.toDays(to.time - from.time)

/** This date moved by [value] units of the Calendar [field] (e.g. Calendar.SECOND). */
fun Date.addTimeInterval(field: Int, value: Int): Date = calendarOf(time).apply { add(field, value) }.time

/**
 * Calendar.add also adjusts larger fields: one MONTH added to 31 January lands on the last day of
 * February.
 */
@JvmName("addTimeIntervalOf")
fun addTimeInterval(date: Date, field: Int, value: Int): Date = date.addTimeInterval(field, value)

/** The day of [date] with the time of day of [time]. */
fun mergeDateTime(date: Date, time: Date): Date {
    // Both dates are read in the device zone, so the result keeps the calendar day of date and the
    // clock reading of time.
    val timeOfDay = calendarOf(time.time)
    return calendarOf(date.time).apply {
        set(Calendar.HOUR_OF_DAY, timeOfDay.get(Calendar.HOUR_OF_DAY))
        set(Calendar.MINUTE, timeOfDay.get(Calendar.MINUTE))
        set(Calendar.SECOND, timeOfDay.get(Calendar.SECOND))
        set(Calendar.MILLISECOND, timeOfDay.get(Calendar.MILLISECOND))
    }.time
}

/** Today and the 29 days before it, newest first, each at the current time of day. */
fun get30daysCalendar(): List<Date> {
    val now = System.currentTimeMillis()
    // The steps are exact 24-hour spans, so across a daylight-saving change the time of day of
    // older entries shifts by an hour.
    return List(30) { Date(now - TimeUnit.DAYS.toMillis(it.toLong())) }
}

/**
 * The wall-clock time [time] shows in [timeZone] (a zone id), set on today's date in that zone, so
 * the device shows it in its own zone.
 */
fun convertTimeToDeviceZone(time: Date, timeZone: String): Date {
    // TimeZone.getTimeZone falls back to GMT for an unknown id.
    val zone = TimeZone.getTimeZone(timeZone)
    val source = calendarOf(time.time, zone)
    // Example: 15:30 UTC with "Europe/Moscow" reads 18:30 there, so the result is 18:30 Moscow
    // time today, which is 15:30 UTC today. Seconds and milliseconds are dropped.
    return Calendar.getInstance(zone).apply {
        set(Calendar.HOUR_OF_DAY, source.get(Calendar.HOUR_OF_DAY))
        set(Calendar.MINUTE, source.get(Calendar.MINUTE))
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.time
}

/** The date among [dates] nearest to [target]; null for an empty list. */
fun getClosestDate(target: Date, dates: List<Date>): Date? = dates.minByOrNull { kotlin.math.abs(it.time - target.time) }
