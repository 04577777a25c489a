/*
 * Room DAO for location_table that serves rows either once through suspend calls or as Flows that
 * emit again whenever the table changes, and writes with inserts that replace rows on key
 * conflict. refreshTable replaces the whole table as one transaction.
 */
package io.evsavan.zalravio.application.data.localDatabase.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.evsavan.zalravio.locations.data.model.LocationEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

@Dao
abstract class LocationDao {
    @Query("SELECT * FROM location_table")
    abstract fun getAllFlow(): Flow<List<LocationEntity>>

    @Query("SELECT * FROM location_table")
    abstract suspend fun getAll(): List<LocationEntity>

    @Query("DELETE FROM location_table")
    abstract suspend fun clear()

    @Transaction
    open suspend fun refreshTable(newItems: List<LocationEntity>) {
        // Clearing must come before the insert, or the new rows would be wiped too; the
        // transaction commits both steps together.
        clear()
        insertAll(newItems)
    }

    /**
     * A row whose primary key already exists is replaced; if the list repeats a key, the later
     * item wins.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertAll(items: List<LocationEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(item: LocationEntity)

    /**
     * Only a row with a matching primary key is changed; a missing row is not created.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun update(item: LocationEntity)

    /**
     * Emits null when the row is missing or deleted.
     */
    @Query("SELECT * FROM location_table WHERE id = :id")
    abstract fun getLocationFlow(id: String): Flow<LocationEntity?>

    @Query("SELECT * FROM location_table WHERE id = :id")
    abstract suspend fun getLocation(id: String): LocationEntity?

    @Query("SELECT * FROM location_table LIMIT 1")
    abstract suspend fun getLast(): LocationEntity?

    @Query("DELETE FROM location_table WHERE id = :id")
    abstract suspend fun delete(id: String)

    // Deletes every id in its own coroutine on the IO dispatcher and waits for all of them
    open suspend fun delete(ids: List<String>) {
        withContext(Dispatchers.IO) {
            ids.forEach {
                // withContext returns only after every launched child ends; if one delete fails,
                // the others are cancelled and the error is rethrown.
                launch {
                    delete(it)
                }
            }
        }
    }
}
