/*
 * Formatting levels for the date or time part, where NONE omits that part.
 */
package io.zalravio.kmpdomain.utils.objects

public enum class DateTimeFormatStyle { NONE, SHORT, MEDIUM, LONG }
