/*
 * Room row holding one stream's running duration and size totals, keyed by streamId.
 */
package io.evsavan.videos.presentation.features.cameraphone.archive.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "segment_summary")
data class OfflineStreamSegmentSummary(
    @PrimaryKey val streamId: String,
    val duration: Long,
    val size: Long
)
