/*
 * Renders the monitor screen's overflow menu button for one camera, together with the two
 * confirmation dialogs it can open. MonitorViewModel state decides which items appear and whether
 * they are enabled. Three remembered booleans track the dropdown and each dialog. Share, export,
 * settings and archive-deletion clicks go to the caller's callbacks, while camera deletion and
 * enabling alerts go straight to the view model. Each item click closes the dropdown before
 * running its action.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraSettings.view.AlertNotificationsSettingsScreen
import io.evsavan.zalravio.presentation.mobile.monitor.view.screen.MonitorScreen
import io.evsavan.zalravio.presentation.mobile.monitor.viewModel.MonitorViewModel
import io.evsavan.zalravio.ui.component.FAlertDialog
import io.evsavan.zalravio.ui.component.FMenuItem
import io.evsavan.zalravio.ui.component.MenuButtonWithDropdown
import io.evsavan.zalravio.ui.theme.ZalravioTheme

@Composable
fun MonitorScreen.ButtonWithScreenMenu(
    cameraId: String,
    onSettingsClick: () -> Unit,
    onShareClick: () -> Unit,
    onExportClick: () -> Unit,
    onDeleteArchiveClick: () -> Unit,
    buttonIconTint: Color = ZalravioTheme.colorScheme.onSurfaceVariant
) {
    // The view model comes from MonitorScreen's rememberViewModel, and its state is collected with
    // lifecycle awareness, so collection pauses while the lifecycle is below started.
    val model: MonitorViewModel = with(MonitorScreen) { rememberViewModel() }
    val state by model.state.collectAsStateWithLifecycle()
    // currentOrThrow throws during composition if no bottom sheet navigator has been provided
    // above this composable.
    val currentOrThrow = LocalBottomSheetNavigator.currentOrThrow

    // These flags use plain remember, so they survive recomposition but reset to false if the
    // composable leaves composition or the activity is recreated.
    var showMainMenu by remember { mutableStateOf(false) }
    var deleteCameraDialogShown by remember { mutableStateOf(false) }
    var removeDialogShown by remember { mutableStateOf(false) }
    fun onDismissMenu() {
        showMainMenu = false
    }
    // Both the download item and the delete-archive item are disabled unless the archive length is
    // positive; for example, 0 days greys out both, while 7 days enables them.
    val hasArchive = state.archiveLengthDays > 0
    fun onDownloadArchiveClick() {
            onExportClick.invoke()
    }
    // The parameter's value is invoked via .invoke, so this local function simply forwards to the
    // caller's callback of the same name.
    fun onDeleteArchiveClick() {
            onDeleteArchiveClick.invoke()
    }
    fun deleteCamera() {
        model.deleteCamera()
    }
    // The item acts as a toggle in only one direction: when alerts are on it opens the alert
    // settings sheet at full height, and when they are off it enables alerts directly without
    // showing the sheet.
    fun onNotificationsClick() {
        if (state.notificationsEnabled) {
            currentOrThrow.show(
                AlertNotificationsSettingsScreen(cameraId),
                forceMaxHeight = true
            )
        } else {
            model.enableEventsAlerts()
        }
    }

    // This is the owner's delete dialog; confirming calls the view model's deleteCamera.
    FAlertDialog(
        show = deleteCameraDialogShown,
        title = stringResource(R.string.monitor_owner_delete_dialog_title),
        message = stringResource(R.string.monitor_owner_delete_dialog_message),
        confirmButtonTitle = stringResource(R.string.monitor_owner_delete_dialog_confirm_button),
        onConfirm = { deleteCamera() },
        dismissButtonTitle = stringResource(R.string.monitor_owner_delete_dialog_dismiss_button),
        onDismiss = { deleteCameraDialogShown = false }
    )
    // The remove dialog differs from the delete dialog only in its text, and its confirm action
    // also calls deleteCamera.
    FAlertDialog(
        show = removeDialogShown,
        title = stringResource(R.string.monitor_remove_dialog_title),
        message = stringResource(R.string.monitor_remove_dialog_message),
        confirmButtonTitle = stringResource(R.string.monitor_remove_dialog_confirm_button),
        onConfirm = { deleteCamera() },
        dismissButtonTitle = stringResource(R.string.monitor_remove_dialog_dismiss_button),
        onDismiss = { removeDialogShown = false }
    )

    // The button toggles the dropdown, and the same update-available flag drives both the button
    // badge and the settings item badge.
    MenuButtonWithDropdown(
        onButtonClick = { showMainMenu = !showMainMenu },
        dropdownExpanded = showMainMenu,
        onDismissDropdownRequest = ::onDismissMenu,
        items = {
            val notificationsEnabled = state.notificationsEnabled
            FMenuItem(
                title = stringResource(
                    if (notificationsEnabled) R.string.monitor_main_menu_mute_notifications_button
                    else R.string.monitor_main_menu_unmute_notifications_button
                ),
                leadingIconPainter = painterResource(
                    if (notificationsEnabled) R.drawable.ic_notification_24
                    else R.drawable.ic_notification_disabled_outline_24
                ),
                onItemClick = {
                    onDismissMenu()
                    onNotificationsClick()
                }
            )

            if (state.fullAccess) {
                // Sharing is offered only when the user has full access.
                FMenuItem(
                    title = stringResource(R.string.monitor_main_menu_share_button),
                    leadingIconPainter = painterResource(R.drawable.ic_share_24),
                    onItemClick = {
                        onDismissMenu()
                        onShareClick.invoke()
                    },
                )
            }

            if (state.showMenuExportButton)
                FMenuItem(
                    title = stringResource(R.string.monitor_main_menu_download_archive_button),
                    leadingIconPainter = painterResource(R.drawable.ic_download2_24),
                    enabled = hasArchive,
                    onItemClick = {
                        onDismissMenu()
                        onDownloadArchiveClick()
                    },
                )
            FMenuItem(
                title = stringResource(R.string.monitor_main_menu_settings_button),
                leadingIconPainter = painterResource(R.drawable.ic_settings_outline_24),
                showBadge = state.cameraUpdateAvailable,
                onItemClick = {
                    onDismissMenu()
                    onSettingsClick.invoke()
                },
            )
        },
        bottomExtraItems = {
            if (state.fullAccess) {
                // Deleting archive requires full access and, through hasArchive, a non-empty
                // archive.
                FMenuItem(
                    title = stringResource(R.string.monitor_main_menu_delete_archive_button),
                    leadingIconPainter = painterResource(R.drawable.ic_scissors_24),
                    enabled = hasArchive,
                    onItemClick = {
                        onDismissMenu()
                        onDeleteArchiveClick()
                    },
                )
                // Only an owner who also has full access gets the delete-camera item, which opens
                // the owner dialog instead of acting at once.
                if (state.isOwner)
                    FMenuItem(
                        title = stringResource(R.string.monitor_main_menu_delete_camera_button),
                        leadingIconPainter = painterResource(R.drawable.ic_delete),
                        tint = ZalravioTheme.colorScheme.error,
                        onItemClick = {
                            onDismissMenu()
                            deleteCameraDialogShown = true
                        },
                    )
            }
            if (state.fullAccess && !state.isOwner || !state.fullAccess) {
                // The condition equals not (fullAccess and isOwner), so exactly one of
                // delete-camera or remove appears: fullAccess true with isOwner false gives true,
                // fullAccess false gives true, and both true gives false.
                FMenuItem(
                    title = stringResource(R.string.monitor_main_menu_remove_button),
                    leadingIconPainter = painterResource(R.drawable.ic_delete),
                    tint = ZalravioTheme.colorScheme.error,
                    onItemClick = {
                        onDismissMenu()
                        removeDialogShown = true
                    },
                )
            }
        },
        containerColor = ZalravioTheme.colorScheme.surface,
        showBadge = state.cameraUpdateAvailable,
        buttonIconTint = buttonIconTint
    )
}
