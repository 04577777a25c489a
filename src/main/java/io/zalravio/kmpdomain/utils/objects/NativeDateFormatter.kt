/*
 * Turns kotlinx Instants into locale-formatted text with java.text formatters, converting each
 * Instant to a java.util.Date through milliseconds. The style-based format maps the enum to
 * DateFormat constants and picks a time-only, date-only or combined formatter. Its replaceToday
 * overload can put a localized Today label in place of the date. The shorten functions use a day
 * and month-name pattern, add the year only for other years, and can append a short time. The
 * Today label comes from Android resources through an application context found by reflection, or
 * falls back to English text.
 */
package io.zalravio.kmpdomain.utils.objects

import android.content.Context
import dev.icerock.moko.resources.desc.desc
import fmp.kmpDomain.MRDomain
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * Native (Android) date formatting using JVM Locale.
 */
internal object NativeDateFormatter {

    /**
     * Formats an Instant using the style parameters.
     * @param date The instant to format
     * @param dateStyle Date formatting style
     * @param timeStyle Time formatting style
     * @param replaceToday If true, replaces today's date with the localized "Today" string
     * @return Formatted date string
     */
    fun format(
        date: Instant,
        dateStyle: DateTimeFormatStyle,
        timeStyle: DateTimeFormatStyle = DateTimeFormatStyle.NONE,
        replaceToday: Boolean
    ): String {
        // With no replacement asked for, or no date part to replace, this delegates to the
        // three-argument overload.
        if (!replaceToday || dateStyle == DateTimeFormatStyle.NONE) return format(date, dateStyle, timeStyle)
        val itIsToday = isToday(date)
        if (itIsToday) {
            // NONE as the date style leaves only the time, so the result reads like "Today, 3:45
            // PM". If timeStyle is also NONE, this part is empty and the result is "Today, ".
            val todayDate = format(date, DateTimeFormatStyle.NONE, timeStyle)
            val todayString = getTodayString()
            return "$todayString, $todayDate"
        }

        return format(date, dateStyle, timeStyle)
    }

   fun format(
        date: Instant,
        dateStyle: DateTimeFormatStyle,
        timeStyle: DateTimeFormatStyle
    ): String {
        val javaDate = date.toDate()
        val javaDateStyle = dateStyle.toJavaDateFormatStyle()
        val javaTimeStyle = timeStyle.toJavaDateFormatStyle()

        return when {
            // The NONE checks come first, so the -1 that NONE maps to never reaches a DateFormat
            // factory.
            dateStyle == DateTimeFormatStyle.NONE && timeStyle == DateTimeFormatStyle.NONE -> ""
            dateStyle == DateTimeFormatStyle.NONE -> DateFormat.getTimeInstance(javaTimeStyle).format(javaDate)
            timeStyle == DateTimeFormatStyle.NONE -> DateFormat.getDateInstance(javaDateStyle).format(javaDate)
            else -> DateFormat.getDateTimeInstance(javaDateStyle, javaTimeStyle).format(javaDate)
        }
    }

    fun shortenWithoutCurrentYear(dateTime: Instant, replaceToday: Boolean = true): String {
        if (replaceToday && isToday(dateTime)) {
            return getTodayString()
        }

        val inCurrentYear = isInCurrentYear(dateTime)
        // The flag is negated so that the yyyy pattern is used only when the instant falls outside
        // the current year.
        return getDateFormatWithOptionalYear(!inCurrentYear).format(dateTime.toDate())
    }

    fun shortenWithoutCurrentYearWithTime(dateTime: Instant, replaceToday: Boolean): String {
        // The short-style time is computed up front because both return paths append it.
        val timeString = DateFormat.getTimeInstance(DateFormat.SHORT).format(dateTime.toDate())

        if (replaceToday && isToday(dateTime)) {
            return "${getTodayString()}, $timeString"
        }

        val inCurrentYear = isInCurrentYear(dateTime)
        val dateString = getDateFormatWithOptionalYear(!inCurrentYear).format(dateTime.toDate())
        return "$dateString, $timeString"
    }

    private fun getTodayString(): String {
        // Use Android string resources
        val context = getApplicationContext()

        return if (context != null) {
            // Resolves the localized calendar_today resource against the found context.
            MRDomain.strings.calendar_today.desc().toString(context)
        } else {
            // Fallback
            "Today"
        }
    }

    private fun getApplicationContext(): android.content.Context? {
        return try {
            // Calls the static currentApplication by reflection. Any exception leads to null, and
            // so does a non-Context result through as?; null makes the caller use the English
            // fallback.
            Class.forName("android.app.ActivityThread")
                .getMethod("currentApplication")
                .invoke(null) as? android.content.Context
        } catch (e: Exception) {
            null
        }
    }

    private fun Instant.toDate(): Date {
        // Truncates to whole milliseconds. For example, 10 s plus 2,500,000 ns gives 10,002 ms.
        return Date(epochSeconds * 1000 + nanosecondsOfSecond / 1_000_000)
    }

    private fun DateTimeFormatStyle.toJavaDateFormatStyle(): Int {
        return when (this) {
            DateTimeFormatStyle.NONE -> -1
            DateTimeFormatStyle.SHORT -> DateFormat.SHORT
            DateTimeFormatStyle.MEDIUM -> DateFormat.MEDIUM
            DateTimeFormatStyle.LONG -> DateFormat.LONG
        }
    }

    private fun isInCurrentYear(dateTime: Instant): Boolean {
        // Both years are read in the device's default zone, so the answer follows the local New
        // Year boundary.
        val timeZone = TimeZone.currentSystemDefault()
        val dateTimeYear = dateTime.toLocalDateTime(timeZone).year
        val currentYear = Clock.System.now().toLocalDateTime(timeZone).year
        return dateTimeYear == currentYear
    }

    private fun isToday(dateTime: Instant): Boolean {
        val calendar = Calendar.getInstance()
        val today = Calendar.getInstance()

        // Uses the same millisecond conversion as toDate. Both calendars use the default zone, so
        // "today" means the local calendar day.
        calendar.timeInMillis = dateTime.epochSeconds * 1000 + (dateTime.nanosecondsOfSecond / 1_000_000)

        // Year and day-of-year together identify a single calendar day.
        return calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                calendar.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)
    }

    private fun getDateFormatWithOptionalYear(includeYear: Boolean): SimpleDateFormat {
        // A day number and a full month name, localized through the default locale.
        val pattern = if (includeYear) "d MMMM yyyy" else "d MMMM"
        return SimpleDateFormat(pattern, Locale.getDefault())
    }
}
