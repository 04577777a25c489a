/*
 * Holds one download row's display data: camera name, optional duration, thumbnail, URL, timestamp
 * and file path, plus the downloading status and progress that ListItem receives.
 */
package io.evsavan.zalravio.presentation.mobile.downloads

import androidx.compose.ui.graphics.ImageBitmap
import io.evsavan.zalravio.monitor.domain.model.DownloadingStatusType
import java.util.Date
import kotlin.time.Duration

data class DownloadUi(
    val downloadId: Long? = null,
    val cameraName: String,
    val videoDuration: Duration? = null,
    val thumbnail: ImageBitmap? = null,
    val url: String? = null,
    val timestamp: Date?,
    val downloadingStatusType: DownloadingStatusType,
    val downloadingProgress: Float,
    val fileName: String,
    val filePath: String? = null,
)
