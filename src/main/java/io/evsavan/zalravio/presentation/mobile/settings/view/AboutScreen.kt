/*
 * Shows an about panel inside a bottom sheet, with the app version, an update notice, the account
 * email, the device ID and the current server host, all read from AboutViewModel's Orbit state.
 * Clicks go two ways. The device ID row copies locally and shows a snackbar. The server row asks
 * the view model, and only the returned ShowServerSelection side effect pushes ServersScreen. The
 * Box stacks the snackbar host over the column so messages float above the list.
 */
package io.evsavan.zalravio.presentation.mobile.settings.view

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.application.utils.share.copyDataToClipboard
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.settings.viewModel.AboutViewModel
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FButtonWide
import io.evsavan.zalravio.ui.component.FDivider
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.ListSection
import io.evsavan.zalravio.ui.component.TwoLineListItem
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

class AboutScreen : UniqueScreen() {
    @Composable
    override fun Content() {
        val context = LocalContext.current
        // The view model comes from Voyager's Hilt integration, so it is tied to this screen's
        // lifecycle rather than to the composable call.
        val viewModel = getViewModel<AboutViewModel>()
        // Both navigators use currentOrThrow, so this screen must be composed under a Navigator
        // and under the bottom sheet navigator, or it throws.
        val navigator = LocalNavigator.currentOrThrow
        val sheetNavigator = LocalBottomSheetNavigator.currentOrThrow
        // This scope is cancelled when the screen leaves composition, which also cancels any
        // snackbar still showing.
        val coroutineScope = rememberCoroutineScope()
        // It is remembered so the same host survives recomposition; a new instance each pass would
        // drop the snackbar currently on screen.
        val snackbarHostState = remember { SnackbarHostState() }
        val uriHandler = LocalUriHandler.current

        // Delegating through collectAsState makes each new state emission recompose the screen.
        val state by viewModel.collectAsState()

        // Side effects are one-shot events, unlike state, so navigation runs once per emission and
        // not again on recomposition.
        viewModel.collectSideEffect(sideEffect = {
            when (it) {
                AboutViewModel.Event.ShowServerSelection -> {
                    // The push goes to the main navigator, not the sheet navigator, so the server
                    // list opens as a full screen.
                    navigator.push(ServersScreen())
                }
            }
        })

        // The back press hides the sheet instead of letting the navigator pop its stack.
        BackHandler { sheetNavigator.hide() }

        Box {
            // The inset padding comes before the background in the chain, so the surface color
            // stops above the system navigation bar instead of filling behind it.
            Column(
                modifier = Modifier
                    .windowInsetsPadding(WindowInsets.navigationBars)
                    .fillMaxWidth()
                    .background(color = ZalravioTheme.colorScheme.surfaceContainer)
                    .padding(top = 36.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.app_logo),
                    contentDescription = null,
                    modifier = Modifier.width(64.dp),
                    tint = ZalravioTheme.colorScheme.onSurface,
                )

                VSpacer()

                FText(
                    text = stringResource(id = R.string.app_name),
                    style = ZalravioTheme.typography.headlineSmall,
                    color = ZalravioTheme.colorScheme.onSurface,
                )
                FText(
                    text = state.version,
                    style = ZalravioTheme.typography.bodyMedium,
                    color = ZalravioTheme.colorScheme.onSurfaceLow,
                )

                // The same flag also gates the update button below, so the notice and the button
                // always appear together.
                if (state.appUpdateAvailable) {
                    FText(
                        text = stringResource(id = R.string.about_update_available),
                        style = ZalravioTheme.typography.bodyMedium,
                        color = ZalravioTheme.colorScheme.onSurface,
                    )
                }

                VSpacer()

                ListSection(
                    modifier = Modifier.padding(horizontal = 16.dp),
                ) {
                    TwoLineListItem(
                        title = stringResource(id = R.string.about_email_title),
                        subtitle = state.email,
                    )

                    FDivider()

                    TwoLineListItem(
                        title = stringResource(id = R.string.about_device_id_title),
                        subtitle = state.deviceId,
                        onClick = {
                            viewModel.sendDeviceIdCopyEvent()
                            copyDataToClipboard(context, state.deviceId, false)
                            launchDeviceIdCopiedSnackbar(coroutineScope, snackbarHostState, context)
                        }
                    )

                    FDivider()

                    // This row does not navigate directly. It reports the click, and navigation
                    // waits for the side effect handled above.
                    TwoLineListItem(
                        title = stringResource(id = R.string.about_server_title),
                        subtitle = state.host,
                        onClick = {
                            viewModel.onServersClicked()
                        }
                    )
                }

                VSpacer()

                if (state.appUpdateAvailable) {
                    FButtonWide(
                        text = stringResource(id = R.string.about_update_button),
                        modifier = Modifier.padding(
                            horizontal = 16.dp,
                        ),
                        onClick = {
                            uriHandler.openUri("https://play.google.com/store/apps/details?id=io.zalravio.zalravio")
                        }
                    )

                    VSpacer()
                }
            }

            // The host sits outside the inset-padded column, so it adds the navigation bar's
            // bottom inset itself to keep snackbars above the bar.
            SnackbarHost(
                hostState = snackbarHostState,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding())
            )
        }
    }

    /**
     * The text is resolved with context.getString because this runs from a click callback, where
     * stringResource cannot be called.
     */
    private fun launchDeviceIdCopiedSnackbar(
        coroutineScope: CoroutineScope,
        snackbarHostState: SnackbarHostState,
        context: Context,
    ) {
        // The call must be launched because showSnackbar suspends until the snackbar is dismissed.
        // Calling it directly in onClick would not compile.
        coroutineScope.launch {
            snackbarHostState.showSnackbar(
                context.getString(R.string.about_snackbar_device_id_copied)
            )
        }
    }
}
