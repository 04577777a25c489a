/*
 * DAO for the Location table. It provides upsert and update, deletes by entity, id or all rows, a
 * lookup by id, a full listing, and a Flow over every row.
 */
package io.evsavan.zalravio.application.data.local_database.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import io.evsavan.zalravio.locations.data.model.LocationEntity as Location
import kotlinx.coroutines.flow.Flow

@Dao
interface TempLocationDao {
    /**
     * Adds a new row, or replaces an existing one that has the same primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: Location)

    @Delete()
    suspend fun delete(keys: Array<Location>)

    @Query("SELECT * FROM Location")
    suspend fun getAll(): List<Location>

    @Query("DELETE FROM Location")
    suspend fun clear()

    /**
     * Returns null when no location has this id.
     */
    @Query("SELECT * FROM Location WHERE id = :id")
    suspend fun getLocation(id: String): Location?

    @Query("SELECT * FROM Location")
    fun getAllFlow(): Flow<List<Location>>

    /**
     * Changes only a row that already exists with the item's primary key; if none exists, nothing
     * happens.
     */
    @Update
    suspend fun update(item: Location)

    /**
     * Deletes only the Location row; rooms and cameras that reference this id are not touched by
     * this query.
     */
    @Query("DELETE FROM Location WHERE id = :id")
    suspend fun delete(id: String)
}
