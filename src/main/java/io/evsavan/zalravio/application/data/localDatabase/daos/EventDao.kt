/*
 * Room data access for camera events. Every select is over a set of camera ids and sorts newest
 * first by updated time. Results come as a Flow, as a PagingSource bounded by a time window, or as
 * a non-suspending list for the same window. Deletes work per camera within a window, per camera
 * after a start time, or on the whole table.
 */
package io.evsavan.zalravio.application.data.localDatabase.daos

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.evsavan.zalravio.cameraEvents.data.model.EventEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class EventDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertAll(items: List<EventEntity>)

    @Query(
        """
        SELECT * FROM ${EventEntity.TABLE_NAME}
        WHERE ${EventEntity.CAMERA_ID} IN (:cameraIds)
        ORDER BY ${EventEntity.UPDATED_AT} DESC
    """
    )
    abstract fun getAllEvents(cameraIds: List<String>): Flow<List<EventEntity>>

    /**
     * BETWEEN includes both ends, so with startMillis 1000 and endMillis 2000, events stamped
     * exactly 1000 or 2000 are both paged in.
     */
    @Query(
        """
        SELECT * FROM ${EventEntity.TABLE_NAME}
        WHERE ${EventEntity.CAMERA_ID} IN (:cameraIds)
        AND ${EventEntity.UPDATED_AT} BETWEEN :startMillis AND :endMillis
        ORDER BY ${EventEntity.UPDATED_AT} DESC
    """
    )
    abstract fun getEvents(
        cameraIds: List<String>,
        startMillis: Long,
        endMillis: Long
    ): PagingSource<Int, EventEntity>

    @Query(
        """
        SELECT * FROM ${EventEntity.TABLE_NAME}
        WHERE ${EventEntity.CAMERA_ID} IN (:cameraIds)
        AND ${EventEntity.UPDATED_AT} BETWEEN :startMillis AND :endMillis
        ORDER BY ${EventEntity.UPDATED_AT} DESC
    """
    )
    abstract fun getEventsByDate(
        cameraIds: List<String>,
        startMillis: Long,
        endMillis: Long
    ): List<EventEntity>

    @Query(
        """
        DELETE FROM ${EventEntity.TABLE_NAME}
        WHERE ${EventEntity.CAMERA_ID} = :cameraId
        AND ${EventEntity.UPDATED_AT} BETWEEN :startMillis AND :endMillis
    """
    )
    abstract suspend fun deleteEvents(cameraId: String, startMillis: Long, endMillis: Long)

    @Query("DELETE FROM ${EventEntity.TABLE_NAME}")
    abstract suspend fun clear()

    /**
     * Uses a strict greater-than, unlike the inclusive BETWEEN in deleteEvents, so a row stamped
     * exactly at startMillis survives.
     */
    @Query("DELETE FROM ${EventEntity.TABLE_NAME} WHERE ${EventEntity.UPDATED_AT} > :startMillis AND ${EventEntity.CAMERA_ID} = :cameraId")
    abstract fun clearStaleEvents(cameraId: String, startMillis: Long)

}
