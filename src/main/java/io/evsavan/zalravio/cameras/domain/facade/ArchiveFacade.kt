/*
 * Declares the archive operations callers use per camera: deleting, sizing and refreshing
 * time-ranged fragments, refreshing previews, clearing the archive, and observing fragments as a
 * flow or reading their cache state synchronously.
 */
package io.evsavan.zalravio.cameras.domain.facade

import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import io.evsavan.zalravio.cameras.domain.model.ArchiveFragmentsCacheState
import io.evsavan.zalravio.timeline.data.models.PreviewCacheKey
import io.evsavan.zalravio.timeline.domain.models.ArchiveFragmentModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.Flow
import java.util.Date

interface ArchiveFacade {
    suspend fun deleteArchiveFragment(
        cameraId: String,
        startTime: Long,
        endTime: Long,
    ): Result<Unit>

    fun getArchiveFragmentsFlow(cameraId: String): Flow<ImmutableList<ArchiveFragmentModel>>

    /**
     * Returns the cache state for [cameraId] / [date].
     * Unlike [getArchiveFragmentsFlow], this never suspends.
     */
    fun getFragmentsCacheState(cameraId: String, date: Date): ArchiveFragmentsCacheState

    suspend fun getArchiveFragmentSize(
        cameraId: String,
        startTime: Long,
        endTime: Long,
    ): Long

    /**
     * When eventTypes is omitted, CameraEventType.knownEntries is used; Kotlin overrides inherit
     * this default, so it applies to implementations too.
     */
    suspend fun refreshArchiveFragments(
        cameraId: String,
        date: Date,
        eventTypes: Set<CameraEventType> = CameraEventType.knownEntries,
    ): Result<Unit>

    suspend fun refreshArchivePreview(
        cameraId: String,
        cacheKey: PreviewCacheKey,
    ): Result<Unit>

    /**
     * Unlike the other commands, this does not suspend, so it can be called outside a coroutine.
     */
    fun clearArchive(cameraId: String): Result<Unit>
}
