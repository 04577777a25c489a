/*
 * Bundles an RTSP URL, a streaming mode and the video qualities available for one stream.
 */
package io.evsavan.cameraphone.domain.models

import io.evsavan.cameraphone.data.models.StreamingMode

data class StreamConfig(
    val rtspUrl: String,
    val streamingMode: StreamingMode,
    val availableVideoQuality: List<VideoQuality>,
)
