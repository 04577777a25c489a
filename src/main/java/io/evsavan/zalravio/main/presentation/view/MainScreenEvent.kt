/*
 * A closed set of one-off commands for the main screen: toggling progress, showing a promocode
 * dialog, and navigating to the camera, linking-failure, settings, camera-added, monitor or
 * dashboard screens.
 */
package io.evsavan.zalravio.main.presentation.view

internal sealed class MainScreenEvent {
    data object ShowProgress : MainScreenEvent()
    data object HideProgress : MainScreenEvent()
    data class ShowPromocodeActivationDialog(val message: String) : MainScreenEvent()
    data object ShowCameraScreen : MainScreenEvent()
    data object ShowLinkingFailureScreen : MainScreenEvent()
    data object ShowSettingsScreen : MainScreenEvent()
    data class ShowCameraAddedScreen(val cameraIds: List<String>) : MainScreenEvent()
    /**
     * Only cameraId is required. The location and timestamp default to null, and the motion-alerts
     * settings step is skipped unless explicitly requested.
     */
    data class ShowMonitorScreen(
        val cameraId: String,
        val locationId: String? = null,
        val timestamp: Long? = null,
        val showMotionAlertsSettingsBefore: Boolean = false
    ) : MainScreenEvent()
    data class ShowDashboardScreen(val action: String? = null) : MainScreenEvent()
}
