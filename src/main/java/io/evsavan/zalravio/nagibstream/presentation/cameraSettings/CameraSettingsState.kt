/*
 * Immutable snapshot of what a camera settings screen displays. Every field defaults to null or
 * false, so CameraSettingsState() needs no arguments and copy() can set fields one at a time.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraSettings

import io.evsavan.zalravio.monitor.player.presentation.viewmodel.ButtonState

data class CameraSettingsState(
    val id: String? = null,
    val name: String? = null,
    val locationAndRoom: String? = null,
    val hasPremium: Boolean = false,
    val cameraControlsAvailable: Boolean = false,
    val videoQuality: String? = null,
    val nightVision: ButtonState? = null,
    val audio: ButtonState? = null,
    val wifiOnly: ButtonState? = null,
    val motionDetection: ButtonState? = null,
    val motionDetectionSettingsAvailable: Boolean = false,
    val archiveRecording: String? = null,
    val cameraSoftwareVersion: String? = null,
    val showStorageButton: Boolean = false
)
