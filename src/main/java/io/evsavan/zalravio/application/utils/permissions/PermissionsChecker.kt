/*
 * Declares the permission and system-setting queries the app relies on: camera, audio, storage and
 * location permissions, Wi-Fi scan readiness, battery-optimisation exemption, overlay drawing, and
 * a combined snapshot as a PermissionsHolder.
 */
package io.evsavan.zalravio.application.utils.permissions

import android.content.Intent

interface PermissionsChecker {

    public fun getCameraphonePermissionsList(): Array<String>

    public fun hasCameraPermissions(): Boolean

    public fun isInWhiteList(): Boolean

    public fun showWhiteListPermission()

    public fun hasOverlayPermission(): Boolean

    public fun getOverlayPermissionIntent(): Intent

    public fun createPermissionsHolder(): PermissionsHolder

    public fun hasPermission(permission: String): Boolean

    public fun getRequiredLocationPermission(): String

    public fun wifiScanAllowed(): Boolean

    public fun hasBatteryIgnorePermission(): Boolean

    public fun hasStoragePermission() : Boolean
}
