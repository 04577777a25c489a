/*
 * Defines the Room table row for one camera event, with id, camera, type and both times required
 * and the other fields nullable.
 */
package io.evsavan.zalravio.cameraEvents.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import java.util.Date

@Entity(tableName = EventEntity.TABLE_NAME)
data class EventEntity(
    @PrimaryKey val id: String,
    val cameraId: String,
    val type: CameraEventType,
    val startTime: Date,
    val endTime: Date,
    val mergedEventsCount: Int?,
    val snapshotUrl: String?,
    val attributes: List<EventAttributes>?,
) {
    /**
     * String names of the table and of the cameraId and startTime columns; UPDATED_AT names
     * startTime.
     */
    companion object {
        const val TABLE_NAME = "EventEntity"
        const val CAMERA_ID = "cameraId"
        const val UPDATED_AT = "startTime"
    }
}
