/*
 * Finds the earliest time among timeline fragments, or null when the list is empty.
 */
package io.evsavan.videos.presentation.ui.wigets.timeline.models

import java.util.Date

object ArchiveFragmentsHelper {
    fun getFirstFragment(fragments: List<TimelineFragmentInterface>): Date? {
        return fragments.minByOrNull { it.time }?.time
    }
}
