/*
 * Builds the Settings tab's navigation actions and routes each one either to a full-screen push on
 * the main Navigator or to a bottom sheet on FBottomSheetNavigator. rememberMainSettingsNavigation
 * keeps one MainSettingsNavigationImpl for each combination of its arguments. The implementation
 * holds no state beyond those arguments. Sheets it shows take sheetContainerColor, except the
 * About sheet.
 */
package io.evsavan.zalravio.presentation.mobile.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import cafe.adriel.voyager.navigator.Navigator
import io.evsavan.zalravio.application.utils.FBottomSheetNavigator
import io.evsavan.zalravio.presentation.kmm.navigation.MainSettingsNavigation
import io.evsavan.zalravio.presentation.kmm.ui.assistant.onboarding.KmmMessengerPlatformPickerScreen
import io.evsavan.zalravio.presentation.kmm.ui.preferences.SettingsInitMode
import io.evsavan.zalravio.presentation.kmm.ui.preferences.accountsettings.KmmAccountSettingsScreen
import io.evsavan.zalravio.presentation.kmm.ui.preferences.feedback.KmmFeedbackScreen
import io.evsavan.zalravio.presentation.kmm.ui.preferences.settingsnotifications.KmmNotificationSettings
import io.evsavan.zalravio.presentation.mobile.accessManagement.view.UsersAndPermissionsScreen
import io.evsavan.zalravio.presentation.mobile.cameraphone.view.CameraphoneStartScreen
import io.evsavan.zalravio.presentation.mobile.changeEmail.enteremail.ChangeEmailScreen
import io.evsavan.zalravio.presentation.mobile.downloads.KmmDownloadsScreen
import io.evsavan.zalravio.presentation.mobile.locations.location.view.LocationListScreen
import io.evsavan.zalravio.presentation.mobile.paymentsAndBilling.paymentsandbilling.PaymentsAndBillingScreen
import io.evsavan.zalravio.presentation.mobile.settings.view.AboutScreen
import io.zalravio.kmpsharedpresentation.models.ExternalMessengerContent

@Composable
fun rememberMainSettingsNavigation(
    navigator: Navigator,
    bottomSheetNavigator: FBottomSheetNavigator,
    sheetContainerColor: Color,
    onNavigateBackFromSettingsTab: () -> Unit,
): MainSettingsNavigation {
    // All four arguments are keys, so a new implementation is created whenever any of them
    // changes, including a lambda that is not the same instance across recompositions.
    return remember(
        navigator,
        bottomSheetNavigator,
        sheetContainerColor,
        onNavigateBackFromSettingsTab,
    ) {
        MainSettingsNavigationImpl(
            navigator = navigator,
            bottomSheetNavigator = bottomSheetNavigator,
            sheetContainerColor = sheetContainerColor,
            onNavigateBackFromSettingsTab = onNavigateBackFromSettingsTab,
        )
    }
}

private class MainSettingsNavigationImpl(
    private val navigator: Navigator,
    private val bottomSheetNavigator: FBottomSheetNavigator,
    private val sheetContainerColor: Color,
    private val onNavigateBackFromSettingsTab: () -> Unit,
) : MainSettingsNavigation {

    /**
     * Delegates to the callback supplied by the caller, so the actual back behaviour is decided
     * outside this class.
     */
    override fun navigateBackFromSettingsTab() {
        onNavigateBackFromSettingsTab()
    }

    /**
     * Runs the action requested by the mode the settings screen was opened with. AiAgent shows the
     * same messenger picker sheet as showPlatformPickerSheet, TelegramNotifications pushes
     * notification settings, and null leaves the screen as is.
     */
    override fun applyAppearSideEffects(initMode: SettingsInitMode?) {
        when (initMode) {
            SettingsInitMode.AiAgent -> {
                bottomSheetNavigator.show(
                    KmmMessengerPlatformPickerScreen(
                        ExternalMessengerContent.ASSISTANT,
                        false,
                    ),
                    showDragHandle = true,
                    containerColor = sheetContainerColor,
                )
            }

            // Reuses openNotificationSettings, so changing that destination also changes this
            // path.
            SettingsInitMode.TelegramNotifications -> openNotificationSettings()
            null -> Unit
        }
    }

    override fun openAccountSettings() {
        navigator.push(KmmAccountSettingsScreen())
    }

    override fun openChangeEmailScreen() {
        navigator.push(ChangeEmailScreen())
    }

    override fun openPaymentsAndBilling() {
        navigator.push(PaymentsAndBillingScreen())
    }

    override fun openNotificationSettings() {
        navigator.push(KmmNotificationSettings())
    }

    /**
     * Keep this in step with the AiAgent branch of applyAppearSideEffects, which builds an
     * identical sheet with the same arguments.
     */
    override fun showPlatformPickerSheet() {
        bottomSheetNavigator.show(
            KmmMessengerPlatformPickerScreen(
                ExternalMessengerContent.ASSISTANT,
                false,
            ),
            showDragHandle = true,
            containerColor = sheetContainerColor,
        )
    }

    /**
     * Goes to bottomSheetNavigator and not onto the navigator's back stack, unlike the push-based
     * destinations.
     */
    override fun showLocationsAndRoomsSheet() {
        bottomSheetNavigator.show(LocationListScreen(), showDragHandle = true, containerColor = sheetContainerColor)
    }

    override fun pushDownloadsKmmScreen() {
        navigator.push(KmmDownloadsScreen())
    }

    override fun showUsersAndPermissionsSheet() {
        bottomSheetNavigator.show(
            UsersAndPermissionsScreen(),
            showDragHandle = true,
            containerColor = sheetContainerColor,
        )
    }

    override fun openFeedbackScreen() {
        navigator.push(KmmFeedbackScreen())
    }

    override fun showAboutSheet() {
        // Passes only the screen, so the drag handle and container colour come from show's
        // defaults instead of sheetContainerColor.
        bottomSheetNavigator.show(AboutScreen())
    }

    override fun pushCameraphoneStart() {
        navigator.push(CameraphoneStartScreen())
    }
}
