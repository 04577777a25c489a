/*
 * Orders night modes by their position in a given list, so a sort using this comparator follows
 * that list.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.screens.cameraControls

import io.evsavan.zalravio.cameraControls.domain.model.NightMode

import kotlin.comparisons.compareValues

// Modes missing from desiredOrder are sorted last
class NightModeOrderComparator(
    private val desiredOrder: List<NightMode>,
) : Comparator<NightMode> {
    override fun compare(o1: NightMode, o2: NightMode): Int {
        // For example, with the order [A, B], mode B gets index 1 and an unlisted mode C gets
        // Int.MAX_VALUE, so B sorts first. Two unlisted modes compare as equal.
        val index1 = desiredOrder.indexOf(o1).takeIf { it >= 0 } ?: Int.MAX_VALUE
        val index2 = desiredOrder.indexOf(o2).takeIf { it >= 0 } ?: Int.MAX_VALUE
        return compareValues(index1, index2)
    }
}
