/*
 * Formats and parses dates and durations for display, file names and UTC ISO 8601 text. Every
 * function creates its own SimpleDateFormat or DateFormat per call, so no formatter instance is
 * shared between threads. The duration text comes from string resources through a ResourceManager,
 * while the clock-style duration is built with fixed US formatting.
 */
package io.evsavan.zalravio.application.utils.date

import android.content.Context
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.res.ResourceManager
import java.text.DateFormat as JavaDateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object DateFormat {
    /**
     * Weekday pattern plus day of month: "EEEE d" gives "Wednesday 5" and "EEE d" gives "Wed 5".
     */
    const val FULL_DOW_DAY = "EEEE d"
    const val SHORT_DOW_DAY = "EEE d"
}

/** Long date ("March 5, 2025") in the given [locale]. */
fun formatDateForLocale(date: Date, locale: Locale): String =
    JavaDateFormat.getDateInstance(JavaDateFormat.LONG, locale).format(date)

/** Time of day as HH:mm:ss. */
fun Date.toHMSString(): String = toString("HH:mm:ss")

/**
 * The extension and this function would both compile to a static toHMSString(Date), so the JVM
 * name keeps their signatures apart.
 */
@JvmName("toHMSStringOf")
fun toHMSString(date: Date): String = date.toHMSString()

/** Local date and time for file names, e.g. 2025-03-05_14-07-09. */
fun Long.toDateTimeString(): String = Date(this).toString("yyyy-MM-dd_HH-mm-ss")

fun toDateTimeString(date: Date): String = date.time.toDateTimeString()

/**
 * Locale.US keeps the digits ASCII, and the UTC zone makes the literal 'Z' in the pattern correct.
 */
private fun isoFormat(pattern: String) = SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

/** UTC ISO 8601 date-time with milliseconds, e.g. 2025-03-05T12:07:09.000Z. */
fun Date.toISO8601(): String = isoFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(this)

/** UTC ISO 8601 date-time of an epoch-millis time. */
fun Long.toDateISO8601(): String = Date(this).toISO8601()

/** Today's time [hhmm] ("07:30") as epoch millis; midnight when it can't be read. */
fun parseHHmm(hhmm: String): Long {
    val parts = hhmm.split(":")
    // A missing or non-numeric part becomes 0 before the hours and minutes go to dateWith: "7"
    // gives 07:00 and "ab:cd" gives 00:00.
    return io.evsavan.zalravio.utils.dateWith(parts.getOrNull(0)?.trim()?.toIntOrNull() ?: 0, parts.getOrNull(1)?.trim()?.toIntOrNull() ?: 0).time
}

/** "HH:mm" read in [zone]; null for null or unreadable text. */
fun parseHHmmToDate(hhmm: String?, zone: TimeZone): Date? = hhmm?.let {
    // With isLenient off, "25:00" throws instead of rolling over into the next day, and
    // runCatching turns that into null. The parsed Date falls on 1 January 1970 in the given zone.
    runCatching { SimpleDateFormat("HH:mm", Locale.US).apply { timeZone = zone; isLenient = false }.parse(it) }.getOrNull()
}

/** Time of day as "HH:mm" in [zone]. */
fun Date.toHHmm(zone: TimeZone): String = SimpleDateFormat("HH:mm", Locale.US).apply { timeZone = zone }.format(this)

/** Duration as "1 h 5 min", minutes only below an hour, seconds only below a minute. */
fun Long.getTimeDurationString(resourceManager: ResourceManager): String {
    val hours = TimeUnit.MILLISECONDS.toHours(this)
    // The remainder after whole hours is taken: 3,900,000 ms is 1 hour and 65 minutes in total, so
    // this gives "1 h" plus "5 min".
    val minutes = TimeUnit.MILLISECONDS.toMinutes(this) % 60
    return when {
        hours > 0 && minutes > 0 -> resourceManager.getString(R.string.time_duration_hour, hours.toInt()) + " " +
            resourceManager.getString(R.string.time_duration_minute, minutes.toInt())
        hours > 0 -> resourceManager.getString(R.string.time_duration_hour, hours.toInt())
        minutes > 0 -> resourceManager.getString(R.string.time_duration_minute, minutes.toInt())
        else -> resourceManager.getString(R.string.time_duration_second, TimeUnit.MILLISECONDS.toSeconds(this).toInt())
    }
}

/**
 * This has the same JVM-clash reason as toHMSString: without it, the function and the extension
 * would share the signature getTimeDurationString(long, ResourceManager).
 */
@JvmName("getTimeDurationStringOf")
fun getTimeDurationString(millis: Long, resourceManager: ResourceManager): String = millis.getTimeDurationString(resourceManager)

/** Clock-style duration: "m:ss", or "h:mm:ss" from an hour on. */
@Suppress("UNUSED_PARAMETER")
fun getShortTimeDurationString(millis: Long, context: Context): String {
    val totalSeconds = TimeUnit.MILLISECONDS.toSeconds(millis)
    // Example: 3,725,000 ms is 3725 s, which gives 1 h, 2 min and 5 s, shown as "1:02:05". 125,000
    // ms gives "2:05".
    val hours = totalSeconds / 3600
    val minutes = totalSeconds % 3600 / 60
    val seconds = totalSeconds % 60
    return if (hours > 0) String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
    else String.format(Locale.US, "%d:%02d", minutes, seconds)
}
