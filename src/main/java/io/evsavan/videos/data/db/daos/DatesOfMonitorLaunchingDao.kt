/*
 * Suspend Room DAO for dates_of_monitor_launching, with no delete. insert accepts a repeated day,
 * and isDateExist is the way to check for one first.
 */
package io.evsavan.videos.data.db.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import io.evsavan.videos.data.db.enteties.DatesOfMonitorLaunchingEntity

@Dao
interface DatesOfMonitorLaunchingDao {

    @Query("SELECT * FROM dates_of_monitor_launching")
    suspend fun getAll(): List<DatesOfMonitorLaunchingEntity>

    /**
     * Returns true when some row matches both dayNumber and year, since EXISTS yields 1 or 0.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM dates_of_monitor_launching WHERE dayNumber = :dayNumber AND year = :year)")
    suspend fun isDateExist(dayNumber: Int, year: Int): Boolean

    @Insert
    suspend fun insert(entity: DatesOfMonitorLaunchingEntity)
}
