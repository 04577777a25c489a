/*
 * DAO for the CameraEntity table. It handles upserts, deletes by entity, id, location or room,
 * single and grouped lookups, and a Flow that watches the whole table. It also updates the
 * lastOpenedAt column that migration 2→3 adds.
 */
package io.evsavan.zalravio.application.data.local_database.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.evsavan.zalravio.locations.data.model.CameraEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface TempCameraDao {
    /**
     * REPLACE overwrites any existing camera with the same id instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: CameraEntity)

    @Delete()
    suspend fun delete(keys: Array<CameraEntity>)

    @Query("SELECT * FROM CameraEntity")
    suspend fun getAll(): List<CameraEntity>

    @Query("DELETE FROM CameraEntity")
    suspend fun clear()

    /**
     * In SQL, a comparison with NULL never matches, so cameras with a NULL idLocation are never
     * returned here.
     */
    @Query("SELECT * FROM CameraEntity WHERE idLocation = :idLocation")
    suspend fun getByLocation(idLocation: String): List<CameraEntity>

    @Query("SELECT * FROM CameraEntity WHERE idRoom = :idRoom")
    suspend fun getByRoom(idRoom: String): List<CameraEntity>

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM CameraEntity WHERE id = :id")
    suspend fun getCameraEntity(id: String): CameraEntity?

    @Query("SELECT * FROM CameraEntity")
    fun getAllFlow(): Flow<List<CameraEntity>>

    /**
     * Rows with a NULL idLocation are never deleted by this query.
     */
    @Query("DELETE FROM CameraEntity WHERE idLocation IS NOT NULL AND idLocation = :idLocation")
    suspend fun deleteByLocation(idLocation: String)

    @Query("DELETE FROM CameraEntity WHERE idRoom IS NOT NULL AND idRoom = :idRoom")
    suspend fun deleteByRoom(idRoom: String)

    @Query("DELETE FROM CameraEntity WHERE id = :id")
    suspend fun delete(id: String)

    /**
     * Only lastOpenedAt changes. If no row has the id, nothing is updated and no error is raised.
     */
    @Query("UPDATE CameraEntity SET lastOpenedAt = :lastOpenedAt WHERE id = :id")
    suspend fun updateLastOpened(id: String, lastOpenedAt: Long)
}
