/*
 * Bundles the state of each camera control into one value of read-only properties. Every control
 * is nullable and defaults to null, so CameraControlsUi() is an empty state, and changes are made
 * through copy.
 */
package io.evsavan.zalravio.cameraControls.model

data class CameraControlsUi(
    val microphone: MicrophoneControlUi? = null,
    val nightMode: NightModeControlUi? = null,
    val timezone: TimezoneControlUi? = null,
    val imageRotation: ImageRotationControlUi? = null,
    val torch: TorchControlUi? = null,
    val imageMirror: ImageMirrorControlUi? = null,
    val ptz: PtzControlUi? = null,
    val ptt: PTTControlUi? = null,
    val video: VideoControlUi? = null,
    val eventDetection: EventDetectionControlUi? = null,
    val sdCard: SdCardConfigUi? = null,
    val localStorage: LocalStorageControlUi? = null,
    val vpn: VpnControlUi? = null,
    val network: NetworkConfig? = null,
    val unknownSettingsFound: Boolean = false,
)
