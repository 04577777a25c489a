/*
 * Builds the settings screen as one vertically scrolling column of list sections, written as an
 * extension on SettingsScreen so each group composable can be given the screen itself. The
 * function holds no state of its own. The caller hoists every state, launcher and navigator, and
 * this code only routes each one to the group that needs it: navigators to the account and
 * camera-mode groups, sheets and colors to the location and support groups, and the two
 * MutableState flags to the FAQ group. One extra developer group is appended at the end, under a
 * view-model flag.
 */
package io.evsavan.zalravio.presentation.mobile.settings.view

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.navigator.Navigator
import io.evsavan.common.ui.WindowType
import io.evsavan.zalravio.application.domain.model.Profile
import io.evsavan.zalravio.application.utils.FBottomSheetNavigator
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.settings.viewModel.SettingsViewModel
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FDivider
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.ListSection
import io.evsavan.zalravio.ui.fillMaxWidthAdaptive
import io.evsavan.zalravio.ui.theme.FColorScheme
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * The profile arrives as State rather than a plain value, so it is read inside the account group
 * and a profile change recomposes that group where it is read.
 */
@Composable
fun SettingsScreen.SettingsScreenContent(
    windowType: WindowType,
    viewModel: SettingsViewModel,
    navigator: Navigator,
    profile: State<Profile?>,
    bottomSheetNavigator: FBottomSheetNavigator,
    colorScheme: FColorScheme,
    storagePermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    uriHandler: UriHandler,
    context: Context,
    showDebugHttpLogButton: MutableState<Boolean>,
    showSupportBottomSheet: MutableState<Boolean>,
    scaffoldPadding: PaddingValues
) {
    // Scrolling is applied after the adaptive width, so the width rule does not constrain the
    // scroll container; top padding follows the scaffold inset.
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        modifier = Modifier
            .padding(top = scaffoldPadding.calculateTopPadding())
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .wrapContentWidth()
            .fillMaxWidthAdaptive()
            .verticalScroll(rememberScrollState())
    ) {
        // On phone portrait the title is not drawn here; other window types show it inline with a
        // 72dp top inset.
        if (windowType !is WindowType.PhonePortrait) {
            // The 16dp start and end padding indents the title further than the section content,
            // which already sits inside the column's 16dp horizontal padding.
            FText(
                text = stringResource(R.string.settings_title),
                style = ZalravioTheme.typography.headlineSmall,
                modifier = Modifier.padding(start = 16.dp, top = 72.dp, end = 16.dp, bottom = 16.dp)
            )
        }
        // Gives 8dp here, on top of the column's 16dp spacing before the first section.
        VSpacer(8.dp)

        // Each group is an extension call that receives this screen as its receiver.
        ListSection {
            // Only the account group receives the profile state; the other groups never see it.
            SettingsAccountItems(screen = this@SettingsScreenContent, navigator = navigator, profileState = profile)
        }
        ListSection {
            // The download handler is passed as a function reference, not called here, so the
            // location and download group decides when it runs.
            SettingsLocationDownloadItems(screen = this@SettingsScreenContent, bottomSheetNavigator = bottomSheetNavigator, colorScheme = colorScheme, storagePermissionLauncher = storagePermissionLauncher, onDownloadsClick = ::onDownloadsClick)
        }
        ListSection {
            // Both MutableState flags are passed as-is, so this group can read and change them
            // while the caller keeps ownership of the values.
            SettingsFaqAndSupportItems(
                screen = this@SettingsScreenContent,
                uriHandler = uriHandler,
                context = context,
                bottomSheetNavigator = bottomSheetNavigator,
                showDebugHttpLogButton = showDebugHttpLogButton,
                showSupportBottomSheet = showSupportBottomSheet
            )
        }
        ListSection {
            // The camera-mode group needs only the screen and the navigator.
            SettingsCameraModeItem(screen = this@SettingsScreenContent, navigator = navigator)
        }
        // The developer section is added only when the view model reports a debug or beta build;
        // its paired dividers and spacer set it apart from the regular groups.
        if (viewModel.isDebugOrBeta) {
            FDivider()
            VSpacer()
            FDivider()
            ListSection {
                // Unlike every other group, this one gets no screen argument and works only from
                // the navigator and the context.
                SettingsLogAndSandboxItems(navigator = navigator, context = context)
            }
            FDivider()
            VSpacer()
            FDivider()
        }
    }
}
