/*
 * Describes a media file to share; the MIME type, token and request id may be null.
 */
package io.evsavan.zalravio.presentation.mobile.aiagent.view

data class ShareFileRequest(
    val mediaUrl: String,
    val fileName: String,
    val mimeType: String?,
    val accessToken: String?,
    val requestId: String?,
)
