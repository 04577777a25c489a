/*
 * Names the screens that can open the permissions flow as Serializable values, so they can be
 * passed in a Bundle; Monitor also carries a camera id.
 */
package io.evsavan.zalravio.camera.presentation.view.permissions

import java.io.Serializable

sealed class PermissionsEntryPoint : Serializable {
    object SplashScreen : PermissionsEntryPoint()
    object CameraPreview : PermissionsEntryPoint()
    object AddMonitor : PermissionsEntryPoint()
    object SettingsScreen : PermissionsEntryPoint()
    object None : PermissionsEntryPoint()
    data class Monitor(val cameraId: String) : PermissionsEntryPoint()
}
