/*
 * Pairs a DownloadManager job id with the URL it was enqueued for.
 */
package io.evsavan.videos.presentation.features.archive.history.fragmentdownload

data class FragmentDownload(
    val downloadId: Long,
    val url: String,
)
