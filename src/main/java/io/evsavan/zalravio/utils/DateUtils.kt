/*
 * Helpers for java.util.Date. dateWith sets the time of day on today's calendar, and iso8601ToDate
 * tries a fixed list of ISO 8601 patterns in order until one parses strictly.
 */
package io.evsavan.zalravio.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Fuller patterns come first because parse reads from the start and ignores trailing text, so the
 * bare date pattern would also accept a full date-time and silently drop its time.
 */
private val iso8601Patterns = listOf(
    "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
    "yyyy-MM-dd'T'HH:mm:ssXXX",
    "yyyy-MM-dd'T'HH:mm:ss",
    "yyyy-MM-dd",
)

/**
 * Today's date at [hour]:[minute] in the device time zone, with seconds cleared.
 */
fun dateWith(hour: Int, minute: Int): Date = Calendar.getInstance().apply {
    set(Calendar.HOUR_OF_DAY, hour)
    set(Calendar.MINUTE, minute)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}.time

/**
 * Parses an ISO 8601 date or date-time; a time without offset is read in the device time zone.
 * Null for null or unreadable text.
 */
fun String?.iso8601ToDate(): Date? {
    val text = this?.trim()?.takeIf { it.isNotEmpty() } ?: return null
    for (pattern in iso8601Patterns) {
        // A fresh format per attempt avoids sharing a SimpleDateFormat, which is not thread-safe;
        // strict mode rejects out-of-range fields such as month 13.
        val format = SimpleDateFormat(pattern, Locale.US).apply { isLenient = false }
        try {
            return format.parse(text) ?: continue
        } catch (e: ParseException) {
            continue
        }
    }
    return null
}
