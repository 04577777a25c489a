/*
 * Room DAO for count_of_launching_app. Its calls are plain blocking functions, not suspend ones,
 * so they belong off the main thread.
 */
package io.evsavan.videos.data.db.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import io.evsavan.videos.data.db.enteties.CountOfLaunchingAppEntity

@Dao
interface CountOfLaunchingAppDao {

    @Query("SELECT * FROM count_of_launching_app")
    fun getAllCountOfLaunchingAppEntity(): List<CountOfLaunchingAppEntity>

    @Insert
    fun insert(entity: CountOfLaunchingAppEntity)

    @Query("DELETE FROM count_of_launching_app")
    fun clearAll()
}
