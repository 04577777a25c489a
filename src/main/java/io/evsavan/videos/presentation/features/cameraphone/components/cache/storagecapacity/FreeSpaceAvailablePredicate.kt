/*
 * Reports whether free space is available, with hysteresis: once a reading is at or below the
 * limit, later readings must exceed limit plus threshold to count as available again.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.cache.storagecapacity

import timber.log.Timber

internal class FreeSpaceAvailablePredicate(
    private val limit: Long,
    private val threshold: Long,
) : CapacityPredicate<Long> {

    /**
     * State carried between calls, so one instance tracks the history of successive readings.
     */
    private var limitReached = false

    override fun test(value: Long): Boolean {
        // Once the limit was reached, space counts as available again only above limit + threshold
        val limitEdge = if (limitReached) limit + threshold else limit

        // Example with limit 100 and threshold 20: a reading of 90 gives false and sets the flag,
        // 110 stays false because the edge is 120, and 121 gives true and clears the flag.
        val spaceAvailable = value > limitEdge
        limitReached = !spaceAvailable

        Timber.d(
            "limit ($limit), threshold ($threshold), value ($value), " +
                "limitEdge ($limitEdge), spaceAvailable ($spaceAvailable), ",
        )

        return spaceAvailable
    }
}
