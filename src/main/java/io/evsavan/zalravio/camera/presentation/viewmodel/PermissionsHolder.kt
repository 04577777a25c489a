/*
 * Snapshots the permission state as plain flags; only the video, microphone and storage flags
 * decide whether cameraphone permissions count as gained.
 */
package io.evsavan.zalravio.camera.presentation.viewmodel

data class PermissionsHolder(
    val hasVideoPermission: Boolean,
    val hasMicroPermission: Boolean,
    val hasStoragePermission: Boolean,
    val hasBatteryOptimizationIgnorePermission: Boolean,
    val canAskCameraPermission: Boolean
) {
    fun areCameraphonePermissionsGained(): Boolean =
        hasVideoPermission && hasMicroPermission && hasStoragePermission
}
