package io.evsavan.zalravio.application.data.localDatabase.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.evsavan.zalravio.cameras.domain.model.CameraWithLocationAndRoom
import io.evsavan.zalravio.locations.data.model.CameraEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class CameraDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(item: CameraEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertAll(items: List<CameraEntity>)

    @Query("SELECT * FROM CameraEntity")
    abstract suspend fun getAll(): List<CameraEntity>

    @Query("SELECT * FROM CameraEntity")
    abstract fun getAllFlow(): Flow<List<CameraEntity>>

    @Query("SELECT * FROM CameraEntity WHERE id == :id LIMIT 1")
    abstract suspend fun getCameraEntity(id: String): CameraEntity?

    @Query("SELECT * FROM CameraEntity WHERE roomId == :roomId")
    abstract suspend fun getByRoom(roomId: String): List<CameraEntity>

    @Query("SELECT * FROM CameraEntity WHERE locationId == :locationId ")
    abstract suspend fun getByLocation(locationId: String): List<CameraEntity>

    @Query("SELECT * FROM CameraEntity WHERE locationId == :locationId ")
    abstract fun getByLocationFlow(locationId: String?): Flow<List<CameraEntity>>

    @Query("SELECT * FROM CameraEntity WHERE roomId == :roomId ")
    abstract fun getByRoomFlow(roomId: String?): Flow<List<CameraEntity>>

    @Query("SELECT COUNT(*) FROM CameraEntity WHERE locationId == :locationId ")
    abstract suspend fun getCountByLocation(locationId: String): Int

    @Query("SELECT * FROM CameraEntity ORDER BY `order` DESC LIMIT 1")
    abstract suspend fun getLast(): CameraEntity?

    @Query("SELECT CameraEntity.id AS id, CameraEntity.locationId AS locationId, CameraEntity.roomId AS roomId, CameraEntity.'order' AS 'order', Location.title AS locationTitle, Room.title AS roomTitle FROM CameraEntity LEFT JOIN Room ON CameraEntity.roomId = Room.id LEFT JOIN Location ON CameraEntity.locationId = Location.id WHERE CameraEntity.id = :cameraId LIMIT 1")
    abstract fun getCameraWithLocationAndRoomFlow(cameraId: String): Flow<CameraWithLocationAndRoom?>

    @Query("SELECT CameraEntity.id AS id, CameraEntity.locationId AS locationId, CameraEntity.roomId AS roomId, CameraEntity.'order' AS 'order', Location.title AS locationTitle, Room.title AS roomTitle FROM CameraEntity LEFT JOIN Room ON CameraEntity.roomId = Room.id LEFT JOIN Location ON CameraEntity.locationId = Location.id WHERE CameraEntity.id = :cameraId LIMIT 1")
    abstract fun getCameraWithLocationAndRoom(cameraId: String): CameraWithLocationAndRoom?

    @Query("SELECT CameraEntity.id AS id, CameraEntity.locationId AS locationId, CameraEntity.roomId AS roomId, CameraEntity.'order' AS 'order', Location.title AS locationTitle, Room.title AS roomTitle FROM CameraEntity LEFT JOIN Room ON CameraEntity.roomId = Room.id LEFT JOIN Location ON CameraEntity.locationId = Location.id")
    abstract fun getAllCamerasWithLocationAndRoomFlow(): Flow<List<CameraWithLocationAndRoom>>

    @Query("SELECT CameraEntity.id AS id, CameraEntity.locationId AS locationId, CameraEntity.roomId AS roomId, CameraEntity.'order' AS 'order', Location.title AS locationTitle, Room.title AS roomTitle FROM CameraEntity LEFT JOIN Room ON CameraEntity.roomId = Room.id LEFT JOIN Location ON CameraEntity.locationId = Location.id WHERE CameraEntity.locationId = :locationId")
    abstract fun getCamerasWithLocationAndRoomByLocationFlow(locationId: String?): Flow<List<CameraWithLocationAndRoom>>

    @Query("SELECT CameraEntity.id AS id, CameraEntity.locationId AS locationId, CameraEntity.roomId AS roomId, CameraEntity.'order' AS 'order', Location.title AS locationTitle, Room.title AS roomTitle FROM CameraEntity LEFT JOIN Room ON CameraEntity.roomId = Room.id LEFT JOIN Location ON CameraEntity.locationId = Location.id WHERE CameraEntity.roomId = :roomId")
    abstract fun getCamerasWithLocationAndRoomByRoomFlow(roomId: String?): Flow<List<CameraWithLocationAndRoom>>

    @Query("DELETE FROM CameraEntity")
    abstract suspend fun clear()

    @Query("DELETE FROM CameraEntity WHERE id == :id")
    abstract suspend fun delete(id: String)

    @Query("UPDATE CameraEntity SET locationId = NULL, roomId = NULL WHERE locationId == :locationId")
    abstract suspend fun clearLocation(locationId: String)

    @Query("UPDATE CameraEntity SET roomId = NULL WHERE roomId == :roomId")
    abstract suspend fun clearRoom(roomId: String)

    @Query("DELETE FROM CameraEntity WHERE locationId == :locationId")
    abstract suspend fun deleteByLocation(locationId: String)

    @Query("DELETE FROM CameraEntity WHERE roomId == :roomId")
    abstract suspend fun deleteByRoom(roomId: String)

    @Query("UPDATE CameraEntity SET archiveLengthDays = :daysLength WHERE id == :id")
    abstract suspend fun updateArchiveLength(id: String, daysLength: Int)

    @Transaction
    open suspend fun delete(ids: List<String>) {
        ids.forEach { delete(it) }
    }

    @Transaction
    open suspend fun refreshTable(newItems: List<CameraEntity>) {
        clear()
        insertAll(newItems)
    }

    /**
     * Moves a known camera to the location and room; an unknown camera is added after the last
     * one in order.
     */
    @Transaction
    open suspend fun upsert(cameraId: String, locationId: String?, roomId: String? = null) {
        val camera = getCameraEntity(cameraId)
        if (camera != null) {
            insert(camera.copy(locationId = locationId, roomId = roomId))
        } else {
            val order = (getLast()?.order ?: -1) + 1
            insert(CameraEntity(id = cameraId, locationId = locationId, roomId = roomId, order = order))
        }
    }

    @Transaction
    open suspend fun updateCamerasLocationAndRoom(ids: List<String>, locationId: String?, roomId: String?) {
        ids.forEach { upsert(it, locationId, roomId) }
    }
}
