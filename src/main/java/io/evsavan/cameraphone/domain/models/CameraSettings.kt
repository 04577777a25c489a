/*
 * Groups eight optional camera setting areas; each defaults to null, so an instance can carry only
 * some of them.
 */
package io.evsavan.cameraphone.domain.models

data class CameraSettings(
    val microphone: MicrophoneSettings? = null,
    val nightmode: NightModeSettings? = null,
    val imageRotation: ImageRotationSettings? = null,
    val imageMirror: ImageMirrorSettings? = null,
    val audioMessage: AudioMessageSettings? = null,
    val eventDetection: EventDetectionSettings? = null,
    val video: VideoSettings? = null,
    val torch: TorchSettings? = null
)
