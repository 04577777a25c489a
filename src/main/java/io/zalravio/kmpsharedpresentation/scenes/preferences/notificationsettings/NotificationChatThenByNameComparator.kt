/*
 * Sorts notification chats by the supplied comparator, breaking ties by name.
 */
package io.zalravio.kmpsharedpresentation.scenes.preferences.notificationsettings

import io.zalravio.kmpdomain.models.notificationsettings.NotificationChat

internal class NotificationChatThenByNameComparator(
    private val thenBy: Comparator<NotificationChat>,
) : Comparator<NotificationChat> {
    override fun compare(o1: NotificationChat, o2: NotificationChat): Int {
        val compare = thenBy.compare(o1, o2)
        return if (compare == 0) {
            // A null name counts as an empty string, so an unnamed chat sorts before any named one
            // when the first comparator ties.
            compareValues(o1.name.orEmpty(), o2.name.orEmpty())
        } else {
            compare
        }
    }
}
