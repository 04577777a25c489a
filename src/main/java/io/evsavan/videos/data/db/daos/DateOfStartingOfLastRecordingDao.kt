/*
 * Suspend Room DAO for date_of_starting_of_last_recording. Each insert adds a row because the id
 * is generated, so the table grows until clear runs.
 */
package io.evsavan.videos.data.db.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import io.evsavan.videos.data.db.enteties.DateOfStartingOfLastRecordingEntity

@Dao
interface DateOfStartingOfLastRecordingDao {

    @Query("SELECT * FROM date_of_starting_of_last_recording")
    suspend fun getAll(): List<DateOfStartingOfLastRecordingEntity>

    @Insert
    suspend fun insert(entity: DateOfStartingOfLastRecordingEntity)

    @Query("DELETE FROM date_of_starting_of_last_recording")
    suspend fun clear()
}
