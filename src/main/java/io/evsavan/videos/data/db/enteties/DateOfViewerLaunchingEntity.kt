/*
 * Row of a day number and a year for date_of_viewer_launching, keyed by an id that Room assigns
 * when it is left at 0.
 */
package io.evsavan.videos.data.db.enteties

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "date_of_viewer_launching")
data class DateOfViewerLaunchingEntity(
    val dayNumber: Int,
    val year: Int,
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
)
