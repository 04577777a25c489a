/*
 * Room row holding a day number and a year; leaving id at 0 makes Room pick the key on insert.
 */
package io.evsavan.videos.data.db.enteties

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "date_of_starting_of_last_recording")
data class DateOfStartingOfLastRecordingEntity(
    val dayNumber: Int,
    val year: Int,
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
)
