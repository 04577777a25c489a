/*
 * Weekday enum plus UNKNOWN, each entry carrying its own string form; serialization goes through
 * DayOfWeekSerializer, while the companion offers looser encode and decode helpers.
 */
package io.zalravio.kmpfaceterapi.model

import java.util.Locale

import kotlinx.serialization.Serializable

@Serializable(with = DayOfWeekSerializer::class)
enum class DayOfWeek(private val value: String) {
    Sunday("Sunday"),
    Monday("Monday"),
    Tuesday("Tuesday"),
    Wednesday("Wednesday"),
    Thursday("Thursday"),
    Friday("Friday"),
    Saturday("Saturday"),
    UNKNOWN("UNKNOWN");

    fun getValue(): String = value

    override fun toString(): String = value

    companion object {
        /**
         * Returns null for anything that is not a DayOfWeek entry.
         */
        fun encode(data: Any?): String? {
            if (data is DayOfWeek) {
                return data.toString()
            }
            return null
        }

        // Matches either the entry itself or its string form, ignoring case.
        fun decode(data: Any?): DayOfWeek? {
            if (data == null) return null
            // Example: "MONDAY" lowercases to "monday" and matches Monday; an unmatched string
            // yields null, not UNKNOWN.
            val dataStr = data.toString().lowercase(Locale.ROOT)
            return entries.firstOrNull {
                data == it || dataStr == it.toString().lowercase(Locale.ROOT)
            }
        }
    }
}
