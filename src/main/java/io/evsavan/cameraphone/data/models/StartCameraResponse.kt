/*
 * Start call result, where the stream URL, mode and quality list may each be null.
 */
package io.evsavan.cameraphone.data.models

data class StartCameraResponse(
    val rtspUrl: String?,
    val streamingMode: String?,
    val quality: List<String>?,
)
