@file:JvmName("NativeDateFormatterKt")

package io.zalravio.kmpdomain.utils.objects

import kotlinx.datetime.Instant

/**
 * Extension function to format Instant using native date formatter with style parameters.
 */
public fun Instant.nativeFormat(
    dateStyle: DateTimeFormatStyle,
    timeStyle: DateTimeFormatStyle = DateTimeFormatStyle.NONE,
    replaceToday: Boolean = true
): String {
    return NativeDateFormatter.format(this, dateStyle, timeStyle, replaceToday)
}

/**
 * Extension function to format Instant using native date formatter.
 * Shortens without current year.
 */
public fun Instant.nativeFormatShortenWithoutCurrentYear(replaceToday: Boolean = true): String {
    return NativeDateFormatter.shortenWithoutCurrentYear(this, replaceToday)
}

/**
 * Extension function to format Instant using native date formatter.
 * Shortens without current year with time.
 */
public fun Instant.nativeFormatShortenWithoutCurrentYearWithTime(replaceToday: Boolean = true): String {
    return NativeDateFormatter.shortenWithoutCurrentYearWithTime(this, replaceToday)
}
