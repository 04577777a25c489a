/*
 * Builds the FAQ, support and about rows of the settings list through SettingsScreen.ListItem. The
 * FAQ row hands a link to the UriHandler, and the about row shows AboutScreen through the bottom
 * sheet navigator. The support row opens nothing itself: it only writes two MutableState flags
 * owned by the caller, which must read them to show the support sheet and the debug HTTP log
 * button.
 */
package io.evsavan.zalravio.presentation.mobile.settings.view

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import io.evsavan.zalravio.application.utils.FBottomSheetNavigator
import io.evsavan.zalravio.presentation.mobile.R

@Composable
internal fun ColumnScope.SettingsFaqAndSupportItems(
    screen: SettingsScreen,
    uriHandler: UriHandler,
    context: Context,
    bottomSheetNavigator: FBottomSheetNavigator,
    showDebugHttpLogButton: MutableState<Boolean>,
    showSupportBottomSheet: MutableState<Boolean>,
) {
    screen.ListItem(
        title = stringResource(R.string.settings_faq_button),
        icon = painterResource(R.drawable.ic_menu_faq_32),
        onClick = remember(uriHandler, context) {
            {
                // The link is read through context at click time rather than with stringResource
                // during composition.
                uriHandler.openUri(
                    context.getString(R.string.settings_faq_link)
                )
            }
        },
    )

    // A long press opens the support sheet together with the debug HTTP log button
    screen.ListItem(
        title = stringResource(R.string.settings_support_button),
        icon = painterResource(R.drawable.ic_menu_support_32),
        onLongClick = remember {
            {
                showDebugHttpLogButton.value = true
                showSupportBottomSheet.value = true
            }
        },
        onClick = remember {
            {
                // A plain click resets the debug flag to false, so a button revealed by an earlier
                // long press is hidden the next time the sheet opens normally.
                showDebugHttpLogButton.value = false
                showSupportBottomSheet.value = true
            }
        },
    )

    screen.ListItem(
        title = stringResource(R.string.settings_about_button),
        icon = painterResource(R.drawable.ic_menu_about_32),
        onClick = remember(bottomSheetNavigator) {
            {
                bottomSheetNavigator.show(AboutScreen())
            }
        },
    )
}
