package io.evsavan.zalravio.presentation.mobile.settings.view

import io.evsavan.zalravio.application.utils.FBottomSheetNavigator
import io.evsavan.zalravio.presentation.mobile.settings.viewModel.SettingsViewModel
import io.evsavan.zalravio.presentation.mobile.telegramNotifications.TelegramNotificationsScreen

internal fun openSettingsOnLaunch(
    viewModel: SettingsViewModel,
    screen: SettingsScreen,
    bottomSheetNavigator: FBottomSheetNavigator
) {
    // Runs before any sheet is shown, so the screen is recorded as last opened even when launched
    // for the Telegram sheet.
    viewModel.setAsLastOpenedScreen()

    // An init mode means the screen was opened to show the Telegram notifications sheet
    if (screen.initMode != null) {
        // Shown fully expanded; any non-null init mode opens the same sheet.
        bottomSheetNavigator.show(TelegramNotificationsScreen(), forceMaxHeight = true)
    }
}
