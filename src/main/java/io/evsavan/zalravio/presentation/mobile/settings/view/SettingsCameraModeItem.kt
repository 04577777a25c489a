/*
 * Adds one settings row that opens the cameraphone start screen by pushing it onto the Voyager
 * navigator, drawing the row through the caller's SettingsScreen.ListItem inside the enclosing
 * column.
 */
package io.evsavan.zalravio.presentation.mobile.settings.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import cafe.adriel.voyager.navigator.Navigator
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraphone.view.CameraphoneStartScreen

@Composable
internal fun ColumnScope.SettingsCameraModeItem(
    screen: SettingsScreen,
    navigator: Navigator,
) {
    screen.ListItem(
        title = stringResource(R.string.settings_camera_mode_button),
        supportingText = stringResource(R.string.settings_camera_mode_subtitle),
        icon = painterResource(R.drawable.ic_menu_switch_to_cameraphone_32),
        onClick = remember(navigator) { { navigator.push(CameraphoneStartScreen()) } }
    )
}
