/*
 * Room row for count_of_launching_app; the default id of 0 lets Room assign the next key on
 * insert.
 */
package io.evsavan.videos.data.db.enteties

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "count_of_launching_app")
data class CountOfLaunchingAppEntity(
    val value: Int,
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
)
