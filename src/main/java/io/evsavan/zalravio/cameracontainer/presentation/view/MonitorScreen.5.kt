package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.R
import io.evsavan.zalravio.ui.FMenuItem
import io.evsavan.zalravio.ui.MenuButtonWithDropdown
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * Monitor overflow menu. Share and Settings are always shown; the destructive items depend on
 * access. Every item closes the menu before running its action.
 */
@Composable
private fun ButtonWithMainMenu(
    showMenu: Boolean,
    onMenuButtonClick: () -> Unit,
    onDismissMenu: () -> Unit,
    onSettingsClick: () -> Unit,
    onShareClick: () -> Unit,
    onDeleteArchiveClick: () -> Unit,
    onDeleteOwnCameraClick: () -> Unit,
    onRemoveCameraClick: () -> Unit,
    fullAccess: Boolean,
    deletableCamera: Boolean,
    buttonIconTint: Color = ZalravioTheme.colorScheme.onSurfaceVariant,
) {
    // Arguments are passed by position here, so their order must match the declaration of
    // MenuButtonWithDropdown.
    MenuButtonWithDropdown(
        onMenuButtonClick,
        showMenu,
        onDismissMenu,
        {
            FMenuItem(
                stringResource(R.string.monitor_main_menu_share_button),
                trailingIcon = painterResource(R.drawable.ic_share_24),
                onClick = remember(onDismissMenu, onShareClick) {
                    {
                        // The menu is dismissed first, so the action runs with the dropdown
                        // already closing even if it opens a dialog or navigates.
                        onDismissMenu()
                        onShareClick()
                    }
                }
            )
            FMenuItem(
                stringResource(R.string.monitor_main_menu_settings_button),
                trailingIcon = painterResource(R.drawable.ic_settings_24),
                onClick = remember(onDismissMenu, onSettingsClick) {
                    {
                        onDismissMenu()
                        onSettingsClick()
                    }
                }
            )
        },
        buttonIconTint = buttonIconTint
    ) {
        // Both flags are needed for the archive and own-camera delete items; if either is false,
        // only the plain remove item is shown.
        if (fullAccess && deletableCamera) {
            FMenuItem(
                stringResource(R.string.monitor_main_menu_delete_archive_button),
                trailingIcon = painterResource(R.drawable.ic_scissors_24),
                onClick = remember(onDismissMenu, onDeleteArchiveClick) {
                    {
                        onDismissMenu()
                        onDeleteArchiveClick()
                    }
                }
            )
            FMenuItem(
                stringResource(R.string.monitor_main_menu_delete_camera_button),
                trailingIcon = painterResource(R.drawable.ic_remove_24),
                textColor = ZalravioTheme.colorScheme.error,
                onClick = remember(onDismissMenu, onDeleteOwnCameraClick) {
                    {
                        onDismissMenu()
                        onDeleteOwnCameraClick()
                    }
                }
            )
        } else {
            FMenuItem(
                stringResource(R.string.monitor_main_menu_remove_button),
                trailingIcon = painterResource(R.drawable.ic_remove_24),
                textColor = ZalravioTheme.colorScheme.error,
                onClick = remember(onDismissMenu, onRemoveCameraClick) {
                    {
                        onDismissMenu()
                        onRemoveCameraClick()
                    }
                }
            )
        }
    }
}

/**
 * Decorative handle for a bottom sheet: a 32 by 4 dp pill centred in a full-width row, with 16 dp
 * above and below, giving a 36 dp tall strip.
 */
@Composable
@Suppress("MagicNumber")
internal fun SheetDragHandle() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp, bottom = 16.dp),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .background(
                    color = ZalravioTheme.colorScheme.onSurfaceLow,
                    shape = RoundedCornerShape(percent = 50)
                )
                .size(width = 32.dp, height = 4.dp)
        )
    }
}
