/*
 * DAO for the Room table. It supports upsert and update, deletes by entity, id, location or all
 * rows, lookups by id and by parent location, and a Flow of the rooms in one location. Rooms link
 * to a location only through their idLocation column.
 */
package io.evsavan.zalravio.application.data.local_database.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import io.evsavan.zalravio.locations.data.model.RoomEntity as Room
import kotlinx.coroutines.flow.Flow

@Dao
interface TempRoomDao {
    /**
     * REPLACE overwrites an existing room with the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: Room)

    @Delete()
    suspend fun delete(keys: Array<Room>)

    @Query("SELECT * FROM Room")
    suspend fun getAll(): List<Room>

    @Query("DELETE FROM Room")
    suspend fun clear()

    /**
     * Rooms with a NULL idLocation never match this comparison.
     */
    @Query("SELECT * FROM Room WHERE idLocation = :id")
    suspend fun getByLocation(id: String): List<Room>

    /**
     * SQLite table names are case-insensitive, so "room" here is the same table as "Room".
     */
    @Query("SELECT * FROM room WHERE idLocation = :id")
    fun getByLocationFlow(id: String): Flow<List<Room>>

    /**
     * Returns null when no room has this id.
     */
    @Query("SELECT * FROM room WHERE id = :id")
    suspend fun getRoom(id: String): Room?

    @Update
    suspend fun update(item: Room)

    /**
     * Cameras with this idRoom stay in place; TempCameraDao.deleteByRoom removes them separately.
     */
    @Query("DELETE FROM Room WHERE id = :id")
    suspend fun delete(id: String)

    /**
     * Only Room rows are removed; the CameraEntity rows in the same location are not.
     */
    @Query("DELETE FROM Room WHERE idLocation = :idLocation")
    suspend fun deleteByLocation(idLocation: String)
}
