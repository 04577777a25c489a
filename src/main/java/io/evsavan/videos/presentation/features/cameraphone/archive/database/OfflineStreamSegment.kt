/*
 * Room row for one segment file, keyed by its path, with timestamps, byte size and summary id.
 */
package io.evsavan.videos.presentation.features.cameraphone.archive.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "segment")
data class OfflineStreamSegment(
    val streamSummaryId: String,
    val startPts: Long,
    val endPts: Long,
    val size: Long,
    @PrimaryKey val segmentFilePath: String
)
