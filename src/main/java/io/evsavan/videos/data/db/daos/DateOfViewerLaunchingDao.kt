/*
 * Suspend Room DAO for date_of_viewer_launching. getAll has no ORDER BY, so callers must not rely
 * on the order of the rows.
 */
package io.evsavan.videos.data.db.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import io.evsavan.videos.data.db.enteties.DateOfViewerLaunchingEntity

@Dao
interface DateOfViewerLaunchingDao {

    @Query("SELECT * FROM date_of_viewer_launching")
    suspend fun getAll(): List<DateOfViewerLaunchingEntity>

    @Insert
    suspend fun insert(entity: DateOfViewerLaunchingEntity)

    @Query("DELETE FROM date_of_viewer_launching")
    suspend fun clear()
}
