/*
 * Navigation callbacks handed to CameraphoneViewModel: open a monitor for a camera id, open auth,
 * or open the dashboard.
 */
package io.evsavan.videos.presentation.features.cameraphone.viewmodel

interface CameraPhoneNavigator {
    fun openMonitor(cameraId: String)
    fun openAuth()
    fun openDashboard()
}
