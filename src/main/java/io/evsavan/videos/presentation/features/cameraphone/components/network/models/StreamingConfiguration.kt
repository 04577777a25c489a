package io.evsavan.videos.presentation.features.cameraphone.components.network.models

import io.evsavan.videos.presentation.features.cameraphone.service.StreamingConfig
import io.evsavan.videos.presentation.features.cameraphone.service.TransportConfiguration

// Configuration for streams
data class StreamingConfiguration(
    val video: StreamingConfig.Video,
    val audio: StreamingConfig.Audio,
    val transport: TransportConfiguration
)
