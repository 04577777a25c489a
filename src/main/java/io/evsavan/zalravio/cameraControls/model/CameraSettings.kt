/*
 * Groups the per-feature camera settings into one value; every section is nullable and defaults to
 * null, so an instance can carry just some sections.
 */
package io.evsavan.zalravio.cameraControls.model

data class CameraSettings(
    val microphone: MicrophoneSettings? = null,
    val nightmode: NightModeSettings? = null,
    val timezone: TimezoneSettings? = null,
    val imageRotation: ImageRotationSettings? = null,
    val torch: TorchSettings? = null,
    val imageMirror: ImageMirrorSettings? = null,
    val ptz: PtzSettings? = null,
    val video: VideoSettings? = null,
    val eventDetection: EventDetectionSettings? = null,
    val localStorage: LocalStorageSettings? = null,
    val vpn: VpnSettings? = null,
)
