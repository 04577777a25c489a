/*
 * Builds checkers that read stats for the given path; every checker it creates shares the single
 * injected predicate, including any state that predicate keeps.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.cache.storagecapacity

internal class StorageAvailabilityCheckerFactoryImpl(
    private val predicate: CapacityPredicate<Long>,
) : StorageAvailabilityCheckerFactory {

    override fun create(path: String): StorageAvailabilityChecker = StorageAvailabilityCheckerImpl(
        storageStatsProvider = StorageStatsProviderImpl(path),
        capacityPredicate = predicate,
    )
}
