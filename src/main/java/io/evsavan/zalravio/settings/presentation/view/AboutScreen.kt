/*
 * Shows the app's about page: a logo, the app name, and rows for version, device id and server
 * host, all read from AboutViewModel. Each row value is read once and kept for the life of the
 * composition, so later changes in the view model do not redraw it. Tapping the device id row
 * reports an event to the view model, copies the id to the clipboard and shows a confirmation
 * snackbar. Tapping the server row only notifies the view model, which answers through
 * showServerEvent, and the screen then pushes ServersScreen. The snackbar host shares a Box with
 * the content column and sits over its bottom edge.
 */
package io.evsavan.zalravio.settings.presentation.view

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import io.evsavan.zalravio.ui.FSnackbar
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.material3.Icon
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.application.utils.share.copyDataToClipboard
import io.evsavan.zalravio.settings.presentation.viewmodel.AboutViewModel
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.TwoLineListItem
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private val aboutScreenSnackbar: @Composable (SnackbarData) -> Unit = {
    FSnackbar(it)
}

class AboutScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val model = getViewModel<AboutViewModel>()
        val navigator = LocalNavigator.currentOrThrow
        val coroutineScope = rememberCoroutineScope()
        val state = remember { SnackbarHostState() }
        // Keyed on the view model, so collection starts once for this screen and restarts only if
        // a different model instance is returned. Every emission pushes a fresh ServersScreen, so
        // two events in a row stack two screens.
        LaunchedEffect(model) {
            model.showServerEvent.collect {
                navigator.push(ServersScreen())
            }
        }
        Box(modifier = Modifier,
            contentAlignment = Alignment.TopStart) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = ZalravioTheme.colorScheme.surface)
                    .padding(top = 36.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Decorative image, so it has no content description and screen readers skip it.
                Icon(
                    painter = painterResource(R.drawable.app_logo),
                    contentDescription = null,
                    modifier = Modifier
                        .width(64.dp),
                    tint = ZalravioTheme.colorScheme.onSurface
                )
                VSpacer()
                FText(
                    text = stringResource(id = R.string.app_name),
                    style = ZalravioTheme.typography.headlineSmall,
                    color = ZalravioTheme.colorScheme.onSurface,
                )
                // remember without keys calls getVersion only on first composition, so a changed
                // value shows only after the screen is recreated; the device id and host rows
                // below behave the same way.
                TwoLineListItem(
                    title = stringResource(id = R.string.about_version_title),
                    subtitle = remember { model.getVersion() },
                    modifier = Modifier.padding(horizontal = 16.dp)
                )
                TwoLineListItem(
                    title = stringResource(id = R.string.about_device_id_title),
                    subtitle = remember { model.getDeviceId() },
                    modifier = Modifier.padding(horizontal = 16.dp),
                    onClick = remember {
                        {
                            // The click lambda is remembered once and captures this composition's
                            // context, scope and snackbar state, which stay the same for the
                            // screen's lifetime. The event is sent first, then the id is copied,
                            // then the snackbar confirms the copy.
                            model.sendDeviceIdCopyEvent()
                            // Reads the id again rather than reusing the remembered subtitle, so
                            // the copied text is whatever getDeviceId returns at click time.
                            copyDataToClipboard(context, model.getDeviceId(), false)
                            launchDeviceIdCopiedSnackbar(coroutineScope, state, context)
                        }
                    }
                )
                // The click only informs the view model; navigation happens in the LaunchedEffect
                // above once showServerEvent emits.
                TwoLineListItem(
                    title = stringResource(id = R.string.about_server_title),
                    subtitle = remember { model.getHost() },
                    modifier = Modifier.padding(horizontal = 16.dp),
                    onClick = remember { { model.onServersClicked() } }
                )
                // Pads the end of the column by the navigation bar height so the last row is not
                // drawn under the system bar.
                Spacer(modifier = Modifier.windowInsetsPadding(WindowInsets.navigationBars))
            }

            // Declared after the Column inside the Box, so it draws on top of the content, pinned
            // 16dp above the bottom edge.
            SnackbarHost(
                hostState = state,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 16.dp),
                snackbar = { Snackbar(it) }
            )
        }
    }

    /**
     * Runs showSnackbar in the composition's scope because it suspends until the snackbar is
     * dismissed; if the screen leaves composition, the scope is cancelled and the snackbar goes
     * with it. A second tap while one snackbar is visible waits its turn, since SnackbarHostState
     * shows one at a time.
     */
    private fun launchDeviceIdCopiedSnackbar(scope: CoroutineScope, state: SnackbarHostState, context: Context) {
        scope.launch {
            state.showSnackbar(context.getString(R.string.about_snackbar_device_id_copied))
        }
    }
}
