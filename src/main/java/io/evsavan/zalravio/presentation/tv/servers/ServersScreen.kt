/*
 * Renders a TV panel that lists server base URLs from an Orbit view model and lets the user pick
 * one, submit it or enter a custom URL. State flows one way: view model state supplies the server
 * list, the current selection, the error text and whether the custom option appears, and user
 * actions go back as view model calls. One-off side effects drive navigation, dialog visibility
 * and an app restart. Only the dialog's open flag lives in the composable itself.
 */
package io.evsavan.zalravio.presentation.tv.servers

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.RadioButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow

import io.evsavan.common.utils.restartApp
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.tv.R
import io.evsavan.zalravio.presentation.tv.ui.ZalravioTvTheme
import io.evsavan.zalravio.presentation.tv.ui.TvLargeButton
import io.evsavan.zalravio.presentation.tv.ui.TvText
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.calculateBottomNavBarPadding
import io.evsavan.zalravio.ui.component.FTextFieldDialog

import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * A Voyager screen whose whole UI and view model wiring sit in Content.
 */
class ServersScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        // Both are read here, during composition, because the side-effect handler below runs in a
        // coroutine and needs them to pop the screen and restart the app.
        val navigator = LocalNavigator.currentOrThrow
        val context = LocalContext.current

        val viewModel: ServersViewModel = getViewModel()
        val state by viewModel.collectAsState()

        // Survives recomposition but not leaving the screen. Only the ShowEnterBaseUrlAlert effect
        // sets it true and only the dialog's dismiss path sets it false, so a confirm leaves the
        // dialog shown, with any state.errorText, until dismiss.
        var showEnterCustomBaseUrlDialog by remember {
            mutableStateOf(false)
        }

        // Each event is handled once as it arrives, unlike state, which is read again on every
        // recomposition.
        viewModel.collectSideEffect { sideEffect ->
            when (sideEffect) {
                ServersViewModel.Event.Dismiss -> {
                    navigator.pop()
                }

                ServersViewModel.Event.ShowEnterBaseUrlAlert -> {
                    showEnterCustomBaseUrlDialog = true
                }

                ServersViewModel.Event.RestartApp -> {
                    restartApp(context)
                }
            }
        }

        // Always composed, and its show flag decides visibility. The entered text goes straight to
        // saveBaseUrl, and dismissing both notifies the view model and hides the dialog.
        FTextFieldDialog(
            show = showEnterCustomBaseUrlDialog,
            title = "Enter base URL",
            onConfirm = viewModel::saveBaseUrl,
            errorText = state.errorText,
            onDismiss = {
                viewModel.onDismiss()
                showEnterCustomBaseUrlDialog = false
            }
        )

        // fillMaxWidth(0.4f) limits the panel to 40 percent of the available width, for example
        // 384 dp of a 960 dp wide screen.
        Column(
            modifier = Modifier
                .fillMaxWidth(0.4f)
                .background(ZalravioTvTheme.colorScheme.surface)
                .padding(top = 36.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painter = painterResource(id = R.drawable.app_logo),
                tint = ZalravioTvTheme.colorScheme.onSurface,
                modifier = Modifier.width(64.dp),
                contentDescription = null
            )

            VSpacer()

            TvText(
                text = "Select server",
                style = ZalravioTvTheme.typography.headlineSmall,
                color = ZalravioTvTheme.colorScheme.onSurface
            )

            VSpacer()

            // One row per entry of state.servers. Clicking anywhere on a row reports that URL to
            // onSelected, and an empty list shows no rows.
            state.servers.forEach { baseUrl ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { viewModel.onSelected(baseUrl) }
                        .padding(16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // With onClick null the radio button takes no input of its own, so the row's
                    // click is the only way to select. It is checked only when the URL equals
                    // state.selectedServer.
                    RadioButton(selected = state.selectedServer == baseUrl, onClick = null)
                    HSpacer()
                    TvText(
                        text = baseUrl,
                        style = ZalravioTvTheme.typography.bodyMedium,
                        color = ZalravioTvTheme.colorScheme.onSurface
                    )
                }
            }

            VSpacer(12.dp)

            // Submits the selection held in view model state, not anything read from the rows.
            TvLargeButton(
                text = "Select server",
                onClick = viewModel::onSubmitClick,
                modifier = Modifier.padding(
                    horizontal = 16.dp
                )
            )

            VSpacer()

            // Shown only when state allows it. The dialog opens only through the
            // ShowEnterBaseUrlAlert effect, never directly from this click.
            if (state.isCustomBaseUrlAvailable) {
                TvLargeButton(
                    text = "Custom URL",
                    onClick = viewModel::onCustomUrlClicked,
                    modifier = Modifier.padding(
                        horizontal = 16.dp
                    ),
                )

                VSpacer()
            }

            // Leaves room equal to the bottom navigation bar so the last button is not covered.
            VSpacer(calculateBottomNavBarPadding())
        }
    }
}
