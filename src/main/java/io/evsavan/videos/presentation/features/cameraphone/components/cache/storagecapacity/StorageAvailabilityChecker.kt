/*
 * Contract answering whether storage currently has enough free space for archiving.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.cache.storagecapacity

interface StorageAvailabilityChecker {

    fun hasEnoughSpaceForArchive(): Boolean
}
