/*
 * Events for the main screen. Each event either names a screen or alert to show, a URL to open, or
 * a bottom sheet to close. Variants with data carry what the target needs: a link, an invite
 * token, a camera id, or an optional deep-link destination.
 */
package io.evsavan.zalravio.presentation.mobile.main.view

import io.evsavan.zalravio.deeplink.models.domain.ApplicationDestination

sealed class MainScreenEvent {

    data object CloseBottomSheet : MainScreenEvent()

    data class ShowWebViewScreen(
        val link: String
    ) : MainScreenEvent()

    data class OpenUrl(
        val link: String
    ) : MainScreenEvent()

    data class ShowDashboardScreen(
        val action: String? = null
    ) : MainScreenEvent()

    data class ShowSettingsScreen(
        val settingsDestination: ApplicationDestination.Settings? = null
    ) : MainScreenEvent()

    data object ShowCameraScreen : MainScreenEvent()

    data object ShowAiAgentScreen : MainScreenEvent()

    data class ShowEventFeedScreen(
        val eventsDestination: ApplicationDestination.Events? = null
    ) : MainScreenEvent()

    data object CameraIsUnavailableAlert : MainScreenEvent()

    data class ShowInviteAcceptanceScreen(
        val token: String
    )  : MainScreenEvent()

    /**
     * Only cameraId is required. The location, the timestamp and the camera deep-link destination
     * default to null when the caller has none.
     */
    data class ShowMonitorScreen(
        val cameraId: String,
        val locationId: String? = null,
        val timestamp: Long? = null,
        val cameraDestination: ApplicationDestination.Camera? = null
    ) : MainScreenEvent()
}
