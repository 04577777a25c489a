/*
 * Reads and writes segment rows and per-stream summary rows that hold running totals of duration
 * and size. insertWithSummary and deleteWithSummary change a segment and its summary together
 * inside one transaction. The bulk, timestamp and path deletes touch only the segment table and
 * leave the totals as they are. The remaining queries pick the oldest or newest segment by
 * startPts, sum all segments into CacheInfo as observable streams, and test whether any segment
 * exists.
 */
package io.evsavan.videos.presentation.features.cameraphone.archive.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.reactivex.Flowable
import kotlinx.coroutines.flow.Flow

@Dao
interface OfflineModeDao {

    @Insert
    suspend fun insert(item: OfflineStreamSegment)

    /**
     * Adds signed deltas to an existing row; when no row matches streamId, nothing changes.
     */
    @Query("UPDATE segment_summary SET duration = duration + :addDuration, size = size + :addSize WHERE streamId = :streamId")
    suspend fun updateSummary(streamId: String, addDuration: Long, addSize: Long)

    @Query("UPDATE segment_summary SET duration = 0, size = 0 WHERE streamId = :streamId")
    suspend fun resetSummary(streamId: String)

    @Query("SELECT * FROM segment_summary WHERE streamId = :streamId")
    suspend fun getSummary(streamId: String): OfflineStreamSegmentSummary?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertSummary(item: OfflineStreamSegmentSummary): Long

    @Delete
    suspend fun delete(item: OfflineStreamSegment)

    @Delete
    suspend fun deleteSummary(item: OfflineStreamSegmentSummary)

    @Transaction
    suspend fun insertWithSummary(segment: OfflineStreamSegment) {
        // A new summary starts from this segment alone, with duration taken as endPts minus
        // startPts.
        val summary = OfflineStreamSegmentSummary(
            streamId = segment.streamSummaryId,
            duration = segment.endPts - segment.startPts,
            size = segment.size
        )
        // -1 means the summary already exists and was not inserted
        val summaryId = insertSummary(summary)
        // A newly inserted summary already holds this segment's values; only an existing summary
        // is updated.
        if (summaryId == -1L){
            // Example: a stored duration of 5000 plus a segment from 2000 to 4000 becomes 7000.
            updateSummary(
                streamId = segment.streamSummaryId,
                addDuration = segment.endPts - segment.startPts,
                addSize = segment.size
            )
        }
        // Under the default ABORT strategy a duplicate segmentFilePath throws, which also rolls
        // back the summary change.
        insert(segment)
    }

    @Transaction
    suspend fun deleteWithSummary(segment: OfflineStreamSegment) {
        // When there is no summary row, only the segment is deleted.
        val summary = getSummary(segment.streamSummaryId)
        summary?.let {
            val deleteDuration = segment.endPts - segment.startPts
            val deleteSize = segment.size
            // The whole total is subtracted when the segment would take it to zero or below, so it
            // ends at 0: a stored 3000 minus a 5000 segment becomes 0, while a stored 5000 minus
            // 2000 becomes 3000.
            val duration =
                if (it.duration - deleteDuration <= 0) it.duration else deleteDuration
            val size = if (it.size - deleteSize <= 0) it.size else deleteSize
            updateSummary(
                streamId = segment.streamSummaryId,
                addDuration = -duration,
                addSize = -size
            )
        }
        delete(segment)
    }

    @Query("DELETE FROM segment")
    suspend fun deleteAllSegments()

    @Query("DELETE FROM segment_summary")
    suspend fun deleteAllSummary()

    /**
     * deleteById and deleteAllByUserId run the same delete, and neither adjusts the summary row.
     */
    @Query("DELETE FROM segment WHERE streamSummaryId = :streamSummaryId")
    suspend fun deleteById(streamSummaryId: String)

    @Query("DELETE FROM segment WHERE streamSummaryId = :userId")
    suspend fun deleteAllByUserId(userId: String)

    /**
     * Removes segments whose start precedes timestamp; the summary totals stay as they were.
     */
    @Query("DELETE FROM segment WHERE startPts < :timestamp")
    suspend fun deleteByTimestamp(timestamp: Long)

    @Query("DELETE FROM segment WHERE segmentFilePath = :segmentPath")
    suspend fun deleteByPath(segmentPath: String)

    /**
     * Ordered by startPts, so the segment with the earliest start is returned.
     */
    @Query("SELECT * FROM segment ORDER BY startPts ASC LIMIT 1")
    fun getOldestSegment(): OfflineStreamSegment?

    @Query("SELECT * FROM segment WHERE streamSummaryId = :streamSummaryId ORDER BY startPts ASC LIMIT 1")
    fun getOldestSegment(streamSummaryId: String): OfflineStreamSegment?

    @Query("SELECT * FROM segment ORDER BY startPts DESC LIMIT 1")
    fun getNewestSegment(): OfflineStreamSegment?

    @Query("SELECT * FROM segment WHERE streamSummaryId = :streamSummaryId ORDER BY startPts DESC LIMIT 1")
    fun getNewestSegment(streamSummaryId: String): OfflineStreamSegment?

    @Query("SELECT SUM(size) AS size, SUM(endPts - startPts) as duration FROM segment")
    fun getCacheInfoFlow(): Flow<CacheInfo>

    /**
     * Both aggregates re-emit whenever the segment table changes; on an empty table SQLite's SUM
     * gives NULL, not 0.
     */
    @Query("SELECT SUM(size) AS size, SUM(endPts - startPts) as duration FROM segment")
    fun getCacheInfoFlowable(): Flowable<CacheInfo>

    /**
     * These non-suspend queries block the calling thread, and the builder does not enable
     * main-thread queries.
     */
    @Query("SELECT * FROM segment")
    fun getAllSegments(): List<OfflineStreamSegment>

    /**
     * EXISTS returns 1 or 0, mapped to true when at least one segment row exists.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM segment LIMIT 1)")
    fun isArchiveNotEmptyFlow(): Flow<Boolean>

    @Query("SELECT EXISTS(SELECT 1 FROM segment LIMIT 1)")
    fun isArchiveNotEmpty(): Boolean

    @Query("SELECT EXISTS(SELECT 1 FROM segment WHERE streamSummaryId = :streamSummaryId LIMIT 1)")
    fun isArchiveNotEmpty(streamSummaryId: String): Boolean

}
