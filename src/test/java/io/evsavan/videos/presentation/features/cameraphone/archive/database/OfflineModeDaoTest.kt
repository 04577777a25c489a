/*
 * Drives OfflineModeDao.insertWithSummary, which InMemoryDao does not override, against rows kept
 * in memory. It checks that a stream's summary totals every inserted segment and that each segment
 * is stored.
 */
package io.evsavan.videos.presentation.features.cameraphone.archive.database

import io.reactivex.Flowable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class OfflineModeDaoTest {

    /** Keeps rows in memory; only what insertWithSummary uses is implemented. */
    private class InMemoryDao : OfflineModeDao {
        /**
         * Summaries keyed by stream id, so there is at most one per stream.
         */
        val summaries = mutableMapOf<String, OfflineStreamSegmentSummary>()
        /**
         * Every inserted segment in order, counted by the test.
         */
        val segments = mutableListOf<OfflineStreamSegment>()

        override suspend fun insert(item: OfflineStreamSegment) {
            segments += item
        }

        override suspend fun updateSummary(streamId: String, addDuration: Long, addSize: Long) {
            // Adds only when a summary already exists. For a stream with no summary yet it changes
            // nothing, which is the case the first segment of a stream meets.
            summaries[streamId]?.let {
                summaries[streamId] = it.copy(duration = it.duration + addDuration, size = it.size + addSize)
            }
        }

        /**
         * Null for a stream that has no summary.
         */
        override suspend fun getSummary(streamId: String) = summaries[streamId]

        /**
         * Behaves like an insert that ignores conflicts: an existing stream's summary is left as
         * it is and -1 comes back.
         */
        override suspend fun insertSummary(item: OfflineStreamSegmentSummary): Long {
            if (item.streamId in summaries) return -1
            // Otherwise the summary is stored, and the new number of summaries stands in as its
            // row id.
            summaries[item.streamId] = item
            return summaries.size.toLong()
        }

        override suspend fun resetSummary(streamId: String) = TODO()
        override suspend fun delete(item: OfflineStreamSegment) = TODO()
        override suspend fun deleteSummary(item: OfflineStreamSegmentSummary) = TODO()
        override suspend fun deleteAllSegments() = TODO()
        override suspend fun deleteAllSummary() = TODO()
        override suspend fun deleteById(streamSummaryId: String) = TODO()
        override suspend fun deleteAllByUserId(userId: String) = TODO()
        override suspend fun deleteByTimestamp(timestamp: Long) = TODO()
        override suspend fun deleteByPath(segmentPath: String) = TODO()
        override fun getOldestSegment(): OfflineStreamSegment = TODO()
        override fun getOldestSegment(streamSummaryId: String): OfflineStreamSegment? = TODO()
        override fun getNewestSegment(): OfflineStreamSegment? = TODO()
        override fun getNewestSegment(streamSummaryId: String): OfflineStreamSegment? = TODO()
        override fun getCacheInfoFlow(): Flow<CacheInfo> = TODO()
        override fun getCacheInfoFlowable(): Flowable<CacheInfo> = TODO()
        override fun getAllSegments(): List<OfflineStreamSegment> = TODO()
        override fun isArchiveNotEmptyFlow(): Flow<Boolean> = TODO()
        override fun isArchiveNotEmpty(): Boolean = TODO()
        override fun isArchiveNotEmpty(streamSummaryId: String): Boolean = TODO()
    }

    @Test
    fun summaryCountsEverySegmentOfTheStreamIncludingTheFirst() = runBlocking {
        val dao = InMemoryDao()

        dao.insertWithSummary(OfflineStreamSegment("s1", 0, 2_000, 500, "a.ts"))
        // A second segment of the same stream, which must add to the summary the first one
        // started.
        dao.insertWithSummary(OfflineStreamSegment("s1", 2_000, 5_000, 700, "b.ts"))

        // 1_200 is 500 + 700, so a summary that lost the first segment's figures would fail here.
        assertEquals(OfflineStreamSegmentSummary("s1", 5_000, 1_200), dao.getSummary("s1"))
        // Both segments are stored, not just summed.
        assertEquals(2, dao.segments.size)
    }
}
