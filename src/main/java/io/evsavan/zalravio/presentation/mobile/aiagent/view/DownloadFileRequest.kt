package io.evsavan.zalravio.presentation.mobile.aiagent.view

/**
 * Describes a media file to download. The MIME type, access token and
 * request id are optional.
 */
data class DownloadFileRequest(
    val mediaId: Int,
    val mediaUrl: String,
    val fileName: String,
    val mimeType: String?,
    val accessToken: String?,
    val requestId: String?,
)
