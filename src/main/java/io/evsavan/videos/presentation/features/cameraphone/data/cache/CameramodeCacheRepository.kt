/*
 * Declares the cache store for offline stream segments. It offers CacheInfo streams for both
 * coroutines and RxJava, and suspend calls to insert, query and remove segments. Two sealed
 * selectors, FetchMode and DeleteMode, let a single fetch method and a single delete method cover
 * several lookup rules.
 */
package io.evsavan.videos.presentation.features.cameraphone.data.cache

import io.evsavan.videos.presentation.features.cameraphone.archive.database.CacheInfo
import io.evsavan.videos.presentation.features.cameraphone.archive.database.OfflineStreamSegment
import io.reactivex.Flowable
import kotlinx.coroutines.flow.Flow

interface CameramodeCacheRepository {

    fun getCacheInfoFlow(): Flow<CacheInfo>

    fun getCacheInfoFlowable(): Flowable<CacheInfo>

    suspend fun getAllSegments(): List<OfflineStreamSegment>

    suspend fun insert(segment: OfflineStreamSegment)

    suspend fun insertWithSummary(segment: OfflineStreamSegment)

    suspend fun containsCachedData(): Boolean

    suspend fun fetchNewest(): OfflineStreamSegment?

    suspend fun fetchOldest(): OfflineStreamSegment?

    suspend fun fetch(mode: FetchMode): OfflineStreamSegment?

    suspend fun delete(mode: DeleteMode)

    suspend fun delete(segment: OfflineStreamSegment)

    suspend fun deleteWithSummary(segment: OfflineStreamSegment)

    suspend fun deleteByTimestamp(timestamp: Long)

    suspend fun deleteByPath(path: String)

    /**
     * Combines a fetch with a removal and hands the chosen segment to func, which is a plain
     * callback rather than a suspend function.
     */
    suspend fun fetchWithDeletion(
        fetchMode: FetchMode,
        func: (OfflineStreamSegment) -> Unit
    )

    suspend fun deleteAllSegments()

    fun attachedPath(): String

    sealed class FetchMode {
        object Newest : FetchMode()
        object Oldest : FetchMode()
    }

    /**
     * Each case names one way to choose what to delete, ranging from a single entity to All.
     */
    sealed class DeleteMode {
        data class Entity(val entity: OfflineStreamSegment) : DeleteMode()
        data class PrimaryId(val streamSummaryId: String) : DeleteMode()
        data class Timestamp(val startPts: Long) : DeleteMode()
        data class SegmentPath(val path: String) : DeleteMode()
        object All : DeleteMode()
    }
}
