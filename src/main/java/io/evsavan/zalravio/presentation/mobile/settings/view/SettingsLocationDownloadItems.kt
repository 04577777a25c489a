/*
 * Adds three settings rows: locations and rooms, downloads, and Telegram notifications. The first
 * and last rows open a bottom sheet through FBottomSheetNavigator, forced to maximum height and
 * drawn on the theme's surfaceContainer colour. The downloads row does no work itself; it passes
 * the storage permission launcher to the caller's onDownloadsClick.
 */
package io.evsavan.zalravio.presentation.mobile.settings.view

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import io.evsavan.zalravio.application.utils.FBottomSheetNavigator
import io.evsavan.zalravio.presentation.mobile.locations.location.view.LocationListScreen
import io.evsavan.zalravio.presentation.mobile.telegramNotifications.TelegramNotificationsScreen
import io.evsavan.zalravio.ui.theme.FColorScheme

import io.evsavan.zalravio.presentation.mobile.R

@Composable
internal fun ColumnScope.SettingsLocationDownloadItems(
    screen: SettingsScreen,
    bottomSheetNavigator: FBottomSheetNavigator,
    colorScheme: FColorScheme,
    storagePermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    onDownloadsClick: (ManagedActivityResultLauncher<String, Boolean>) -> Unit
) {
    screen.ListItem(
        title = stringResource(R.string.settings_locations_and_rooms_button),
        icon = painterResource(R.drawable.ic_menu_locations_and_rooms_32),
        onClick = {
            bottomSheetNavigator.show(
                screen = LocationListScreen(),
                forceMaxHeight = true,
                containerColor = colorScheme.surfaceContainer
            )
        },
    )

    // The caller creates the launcher and this row only forwards it, so the permission request and
    // the handling of its result stay with whoever owns onDownloadsClick.
    screen.ListItem(
        title = stringResource(R.string.settings_downloads_button),
        icon = painterResource(R.drawable.ic_menu_downloads_32),
        onClick = { onDownloadsClick(storagePermissionLauncher) },
    )

    // Opens the same sheet that openSettingsOnLaunch shows when an init mode is set, but this call
    // also passes the surfaceContainer colour explicitly.
    screen.ListItem(
        title = stringResource(R.string.settings_telegram_notifications_button),
        icon = painterResource(R.drawable.ic_menu_telegram_32),
        onClick = {
            bottomSheetNavigator.show(
                screen = TelegramNotificationsScreen(),
                forceMaxHeight = true,
                containerColor = colorScheme.surfaceContainer
            )
        },
    )
}
