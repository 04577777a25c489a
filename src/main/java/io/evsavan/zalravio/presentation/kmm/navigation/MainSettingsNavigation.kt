/*
 * Declares the settings actions that a Composable in the main screen tree can call without holding
 * a navigator. An implementation is supplied through the composition local below and looked up
 * there.
 */
package io.evsavan.zalravio.presentation.kmm.navigation

import androidx.compose.runtime.compositionLocalOf

import io.evsavan.zalravio.presentation.kmm.ui.preferences.SettingsInitMode

/**
 * Settings navigation actions for Composables below the main screen,
 * obtained through [LocalMainSettingsNavigation].
 */
interface MainSettingsNavigation {
    fun openAccountSettings()
    fun openNotificationSettings()
    fun openChangeEmailScreen()
    fun showPlatformPickerSheet()
    fun pushCameraphoneStart()
    fun showUsersAndPermissionsSheet()
    fun showLocationsAndRoomsSheet()
    fun openPaymentsAndBilling()
    fun showAboutSheet()
    fun pushDownloadsKmmScreen()
    fun openFeedbackScreen()
    fun navigateBackFromSettingsTab()
    /**
     * initMode may be null, so implementations must accept a call that carries no mode.
     */
    fun applyAppearSideEffects(initMode: SettingsInitMode?)
}

/**
 * compositionLocalOf is given a default that throws, so any read without a provider above it fails
 * at composition with this message instead of falling back silently.
 */
val LocalMainSettingsNavigation =
    compositionLocalOf<MainSettingsNavigation> {
        error(
            "LocalMainSettingsNavigation not provided — wrap Navigator content from MainScreen",
        )
    }
