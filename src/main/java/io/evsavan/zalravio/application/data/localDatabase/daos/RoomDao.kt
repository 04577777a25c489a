/*
 * Declares the Room access methods for RoomEntity rows in the Room table: Flow queries that emit
 * again when the table changes, one-shot suspend reads, inserts, updates, deletes and a count. The
 * two refresh methods pair a delete with insertAll inside one transaction, so both commit or roll
 * back together.
 */
package io.evsavan.zalravio.application.data.localDatabase.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.evsavan.zalravio.locations.data.model.RoomEntity
import kotlinx.coroutines.flow.Flow

@Dao
public abstract class RoomDao {
    @Query("SELECT * FROM Room")
    public abstract fun getAllFlow(): Flow<List<RoomEntity>>

    @Query("SELECT * FROM Room WHERE locationId is :id")
    public abstract fun getByLocationFlow(id: String): Flow<List<RoomEntity>>

    @Query("SELECT * FROM Room")
    public abstract suspend fun getAll(): List<RoomEntity>

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM Room WHERE id = :id LIMIT 1")
    public abstract suspend fun getRoom(id: String): RoomEntity?

    @Query("SELECT * FROM Room  WHERE locationId IS :id")
    public abstract suspend fun getByLocation(id: String): List<RoomEntity>

    /**
     * A conflicting row is skipped silently, while insertAll replaces it.
     */
    @Insert(onConflict = OnConflictStrategy.Companion.IGNORE)
    public abstract suspend fun insert(item: RoomEntity)

    @Update(onConflict = OnConflictStrategy.Companion.IGNORE)
    public abstract suspend fun update(item: RoomEntity)

    @Delete
    public abstract suspend fun delete(keys: List<RoomEntity>)

    /**
     * Clear and insert share one transaction, so a failing insert also undoes the clear.
     */
    @Transaction
    public open suspend fun refreshTable(newItems: List<RoomEntity>) {
        clear()
        insertAll(newItems)
    }

    /**
     * Deletes only the rows of locationId; newItems are inserted as given, with no check that they
     * belong to that location.
     */
    @Transaction
    public open suspend fun refreshByLocation(
        locationId: String,
        newItems: List<RoomEntity>,
    ) {
        deleteByLocation(locationId)
        insertAll(newItems)
    }

    /**
     * REPLACE removes the existing conflicting row before writing the new one, so among duplicates
     * the last one wins.
     */
    @Insert(onConflict = OnConflictStrategy.Companion.REPLACE)
    public abstract suspend fun insertAll(items: List<RoomEntity>)

    @Query("DELETE FROM Room")
    public abstract suspend fun clear()

    @Query("DELETE FROM Room WHERE id IS :id")
    public abstract suspend fun delete(id: String)

    @Query("DELETE FROM Room WHERE locationId IS :locationId")
    public abstract suspend fun deleteByLocation(locationId: String)

    /**
     * Returns the row with the highest id as SQLite orders that column, or null when the table is
     * empty.
     */
    @Query("SELECT * FROM Room ORDER BY id DESC LIMIT 1")
    public abstract suspend fun getLast(): RoomEntity?

    @Query("SELECT * FROM Room WHERE id = :id LIMIT 1")
    public abstract fun getRoomFlow(id: String): Flow<RoomEntity?>

    /**
     * Returns 0 when the location has no rows.
     */
    @Query("SELECT  count(*) FROM Room WHERE locationId is :locationId")
    public abstract suspend fun getCountByLocation(locationId: String): Int
}
