/*
 * Suspend DAO over the PreviewCacheKey table. It offers an upsert, delete by entity, a full
 * listing, a full clear, and two selection queries: keys for one camera older than a timestamp,
 * and keys whose cameraId is absent from a given list.
 */
package io.evsavan.zalravio.application.data.local_database.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.evsavan.zalravio.timeline.data.models.PreviewCacheKey

@Dao
interface PreviewCacheKeyDao {

    /**
     * With REPLACE, inserting a key whose primary key already exists overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: PreviewCacheKey)

    @Delete()
    suspend fun delete(keys: Array<PreviewCacheKey>)

    @Query("SELECT * FROM PreviewCacheKey")
    suspend fun getAll(): List<PreviewCacheKey>

    /**
     * The comparison is strict. For example, passing 1000 returns rows with timestamp 999 but not
     * a row with timestamp 1000.
     */
    @Query("SELECT * FROM PreviewCacheKey WHERE :id = cameraId AND :timeStamp > timestamp")
    suspend fun getByCameraIdOlderThan(id: String, timeStamp: Long): List<PreviewCacheKey>

    /**
     * Room expands the list into one bound parameter per id.
     */
    @Query("SELECT * FROM PreviewCacheKey WHERE cameraId NOT IN (:knownCamerasIds)")
    suspend fun getForUnknownCameras(knownCamerasIds: List<String>): List<PreviewCacheKey>

    @Query("DELETE FROM PreviewCacheKey")
    suspend fun clear()

}
