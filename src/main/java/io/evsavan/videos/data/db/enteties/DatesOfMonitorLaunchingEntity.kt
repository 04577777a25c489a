/*
 * Row of a day number and a year; isDateExist matches on both columns, and an id of 0 lets Room
 * assign the key.
 */
package io.evsavan.videos.data.db.enteties

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "dates_of_monitor_launching")
data class DatesOfMonitorLaunchingEntity(
    val dayNumber: Int,
    val year: Int,
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
)
