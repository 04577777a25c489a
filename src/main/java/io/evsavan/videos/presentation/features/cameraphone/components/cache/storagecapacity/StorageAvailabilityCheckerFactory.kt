/*
 * Internal factory contract building a storage availability checker bound to a file system path.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.cache.storagecapacity

internal interface StorageAvailabilityCheckerFactory {

    fun create(path: String): StorageAvailabilityChecker
}
