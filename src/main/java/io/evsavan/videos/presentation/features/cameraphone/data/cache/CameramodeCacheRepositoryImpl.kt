/*
 * Implements the segment cache by forwarding each call to the OfflineModeDao taken from the
 * injected CameramodeDatabase. The convenience methods funnel into two dispatchers: fetchNewest
 * and fetchOldest go through fetch, and delete(segment) goes through delete(DeleteMode).
 * fetchWithDeletion chains fetch, the caller's callback and delete, in that order. The
 * attachedPath string is only stored and handed back.
 */
package io.evsavan.videos.presentation.features.cameraphone.data.cache

import io.evsavan.videos.presentation.features.cameraphone.archive.database.CacheInfo
import io.evsavan.videos.presentation.features.cameraphone.archive.database.CameramodeDatabase
import io.evsavan.videos.presentation.features.cameraphone.archive.database.OfflineModeDao
import io.evsavan.videos.presentation.features.cameraphone.archive.database.OfflineStreamSegment
import io.reactivex.Flowable
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class CameramodeCacheRepositoryImpl @Inject constructor(
    private val database: CameramodeDatabase,
    private val attachedPath: String
) : CameramodeCacheRepository {

    /**
     * Obtained once at construction, so every method shares the same DAO instance.
     */
    private val dao: OfflineModeDao = database.offlineModeDao()

    override fun getCacheInfoFlow(): Flow<CacheInfo> {
        return dao.getCacheInfoFlow()
    }

    override fun getCacheInfoFlowable(): Flowable<CacheInfo> {
        return dao.getCacheInfoFlowable()
    }

    override suspend fun getAllSegments(): List<OfflineStreamSegment> {
        return dao.getAllSegments()
    }

    override suspend fun insert(segment: OfflineStreamSegment) {
        dao.insert(segment)
    }

    override suspend fun insertWithSummary(segment: OfflineStreamSegment) {
        dao.insertWithSummary(segment)
    }

    /**
     * Only this method switches to Dispatchers.IO itself; the others run on the caller's context.
     */
    override suspend fun containsCachedData(): Boolean = withContext(Dispatchers.IO) {
        dao.isArchiveNotEmpty()
    }

    override suspend fun fetchNewest(): OfflineStreamSegment? {
        return fetch(CameramodeCacheRepository.FetchMode.Newest)
    }

    override suspend fun fetchOldest(): OfflineStreamSegment? {
        return fetch(CameramodeCacheRepository.FetchMode.Oldest)
    }

    /**
     * The when is exhaustive over the sealed FetchMode, so adding a new mode will not compile
     * until it is handled here.
     */
    override suspend fun fetch(mode: CameramodeCacheRepository.FetchMode): OfflineStreamSegment? {
        return when (mode) {
            CameramodeCacheRepository.FetchMode.Newest -> dao.getNewestSegment()

            CameramodeCacheRepository.FetchMode.Oldest -> dao.getOldestSegment()
        }
    }

    /**
     * Entity removal uses deleteWithSummary, whereas delete(segment) below removes by timestamp,
     * so the two paths for an entity are not interchangeable.
     */
    override suspend fun delete(mode: CameramodeCacheRepository.DeleteMode) {
        when (mode) {
            is CameramodeCacheRepository.DeleteMode.Entity -> dao.deleteWithSummary(mode.entity)

            is CameramodeCacheRepository.DeleteMode.PrimaryId -> dao.deleteById(mode.streamSummaryId)

            is CameramodeCacheRepository.DeleteMode.Timestamp -> dao.deleteByTimestamp(mode.startPts)

            is CameramodeCacheRepository.DeleteMode.SegmentPath -> dao.deleteByPath(mode.path)

            CameramodeCacheRepository.DeleteMode.All -> dao.deleteAllSegments()
        }
    }

    // Segments are removed by their start timestamp.
    override suspend fun delete(segment: OfflineStreamSegment) {
        delete(CameramodeCacheRepository.DeleteMode.Timestamp(segment.startPts))
    }

    override suspend fun deleteWithSummary(segment: OfflineStreamSegment) {
        dao.deleteWithSummary(segment)
    }

    override suspend fun deleteByTimestamp(timestamp: Long) {
        dao.deleteByTimestamp(timestamp)
    }

    override suspend fun deleteByPath(path: String) {
        dao.deleteByPath(path)
    }

    // Passes the fetched segment to func, then removes it from the cache.
    override suspend fun fetchWithDeletion(
        fetchMode: CameramodeCacheRepository.FetchMode,
        func: (OfflineStreamSegment) -> Unit
    ) {
        // When fetch returns null, func is not called and nothing is deleted. Because func runs
        // before delete, the segment stays in the cache if func throws. For example, with Oldest,
        // dao.getOldestSegment supplies the segment, func receives it, and then deleteByTimestamp
        // runs with its startPts.
        fetch(fetchMode)?.let {
            func(it)
            delete(it)
        }
    }

    override suspend fun deleteAllSegments() {
        dao.deleteAllSegments()
    }

    /**
     * Returns the value given to the constructor, unchanged.
     */
    override fun attachedPath(): String {
        return attachedPath
    }
}
