/*
 * Declares suspending storage operations for PreviewCacheKey records: single insert, batch delete,
 * lookups by camera id and timestamp or by camera id list, full read and clear.
 */
package io.evsavan.zalravio.application.data.localDatabase.daos

import io.evsavan.zalravio.timeline.data.models.PreviewCacheKey

interface PreviewCacheKeyDao {
    suspend fun insert(item: PreviewCacheKey)

    suspend fun delete(keys: List<PreviewCacheKey>)

    suspend fun getByCameraIdOlderThan(id: String, timeStamp: Long): List<PreviewCacheKey>

    suspend fun getForUnknownCameras(knownCamerasIds: List<String>): List<PreviewCacheKey>

    suspend fun getAll(): List<PreviewCacheKey>

    suspend fun clear()
}
