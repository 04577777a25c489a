/*
 * Checks space by reading storage stats and passing only the available byte count to the capacity
 * predicate; total bytes are not used.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.cache.storagecapacity

internal class StorageAvailabilityCheckerImpl(
    private val storageStatsProvider: StorageStatsProvider,
    private val capacityPredicate: CapacityPredicate<Long>,
) : StorageAvailabilityChecker {
    override fun hasEnoughSpaceForArchive(): Boolean {
        // A new stats read is requested on each call.
        val storageStats = storageStatsProvider.getStorageStats()

        return capacityPredicate.test(storageStats.availableBytes)
    }
}
