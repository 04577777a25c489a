/*
 * Snapshot of permission states taken at one moment; the camera-phone check needs camera,
 * microphone and storage, and ignores the battery and rationale flags.
 */
package io.evsavan.zalravio.application.utils.permissions

data class PermissionsHolder(
    val hasVideoPermission: Boolean,
    val hasMicroPermission: Boolean,
    val hasStoragePermission: Boolean,
    val hasBatteryOptimizationIgnorePermission: Boolean,
    val canAskCameraPermission: Boolean
) {
    fun areCameraphonePermissionsGained(): Boolean {
       return hasVideoPermission && hasMicroPermission && hasStoragePermission
    }
}
