package io.evsavan.videos.presentation.features.cameraphone.components.cache.storagecapacity

import io.evsavan.videos.domain.models.StorageStats

/**
 * Supplies a fresh snapshot of available and total bytes.
 */
interface StorageStatsProvider {
    fun getStorageStats(): StorageStats
}
