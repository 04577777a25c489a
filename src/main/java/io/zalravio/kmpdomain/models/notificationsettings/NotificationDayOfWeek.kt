/*
 * Lists the seven weekdays plus an UNKNOWN fallback that getKnownEntries filters out.
 */
package io.zalravio.kmpdomain.models.notificationsettings

enum class NotificationDayOfWeek {
    Sunday,
    Monday,
    Tuesday,
    Wednesday,
    Thursday,
    Friday,
    Saturday,
    UNKNOWN;

    companion object {
        fun getKnownEntries(): List<NotificationDayOfWeek> {
            // Keeps declaration order, so the result runs Sunday to Saturday and has seven
            // entries.
            return entries.filter { it != UNKNOWN }
        }
    }
}
