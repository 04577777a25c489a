package io.evsavan.zalravio.presentation.mobile.downloads

import androidx.compose.ui.graphics.ImageBitmap
import io.evsavan.zalravio.monitor.domain.model.DownloadingStatusType
import java.util.Date
import kotlin.time.Duration

/**
 * Nullable fields may be absent for some entries; type, percentage and file name are always
 * present.
 */
data class DownloadUi(
    val downloadId: Long?,
    val cameraName: String,
    val duration: Duration?,
    val preview: ImageBitmap?,
    val url: String?,
    val timestamp: Date?,
    val type: DownloadingStatusType,
    val downloadedPercentage: Float,
    val fileName: String,
    val filePath: String?,
)
