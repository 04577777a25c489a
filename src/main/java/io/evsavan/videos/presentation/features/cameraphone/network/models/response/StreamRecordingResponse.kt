/*
 * Holds the recording host, port, stream id and token for a stream.
 */
package io.evsavan.videos.presentation.features.cameraphone.network.models.response

data class StreamRecordingResponse(
    val recordingHost: String,
    val recordingPort: Int,
    val streamId: String,
    val token: String,
)
