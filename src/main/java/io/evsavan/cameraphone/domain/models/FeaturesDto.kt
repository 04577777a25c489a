/*
 * Collects per-feature descriptions into one Jackson-mapped object. Every field is nullable with a
 * null default, so a JSON body may omit any feature.
 */
package io.evsavan.cameraphone.domain.models

import com.fasterxml.jackson.annotation.JsonProperty

data class FeaturesDto(
    @JsonProperty("eventDetection") val eventDetection: EventDetectionFeature? = null,
    @JsonProperty("imageMirror") val imageMirror: ImageMirrorFeature? = null,
    @JsonProperty("imageRotation") val imageRotation: ImageRotationFeature? = null,
    @JsonProperty("audioMessage") val audioMessage: AudioMessageFeature? = null,
    @JsonProperty("microphone") val microphone: MicrophoneFeature? = null,
    @JsonProperty("nightmode") val nightmode: NightmodeFeature? = null,
    @JsonProperty("video") val video: VideoFeature? = null,
    @JsonProperty("torch") val torch: TorchFeature? = null
)
