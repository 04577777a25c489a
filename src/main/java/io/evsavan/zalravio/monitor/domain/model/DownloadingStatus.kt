/*
 * Snapshot of one download's progress: its file, URL, status type and downloaded percentage.
 */
package io.evsavan.zalravio.monitor.domain.model

import androidx.compose.runtime.Immutable

@Immutable
data class DownloadingStatus(
    val id: Long,
    val fileName: String,
    val url: String,
    val statusType: DownloadingStatusType,
    val downloadedPercentage: Float,
)
