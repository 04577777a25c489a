/*
 * Shows a server picker: each server string in the view model state becomes a radio row, followed
 * by a submit button and, when allowed, a custom-URL button. Taps go to ServersViewModel methods,
 * and the model answers with side effects that close the screen, open the base-URL dialog or
 * restart the app. Whether the dialog is shown is local composable state, while the dialog's error
 * text comes from the model state.
 */
package io.evsavan.zalravio.presentation.mobile.settings.view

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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.common.utils.restartApp
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.settings.viewModel.ServersViewModel
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.calculateBottomNavBarPadding
import io.evsavan.zalravio.ui.component.FButtonWide
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTextButtonWide
import io.evsavan.zalravio.ui.component.FTextFieldDialog
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

class ServersScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        val controller = LocalSoftwareKeyboardController.current
        val model = getViewModel<ServersViewModel>()
        val state by model.collectAsState()

        var showEnterCustomBaseUrlDialog by remember { mutableStateOf(false) }

        // Each effect from the model is handled here, so the model can navigate, open the dialog
        // or restart without holding a navigator or context.
        model.collectSideEffect { effect ->
            when (effect) {
                ServersViewModel.Event.Dismiss -> {
                    // pop returns false when this navigator has nothing to pop; the parent
                    // navigator is then popped instead, and if there is no parent nothing happens.
                    if (!navigator.pop()) {
                        navigator.parent?.pop()
                    }
                }

                // This effect is the only place that sets the dialog flag to true.
                ServersViewModel.Event.ShowEnterBaseUrlAlert -> showEnterCustomBaseUrlDialog = true

                ServersViewModel.Event.RestartApp -> restartApp(context)
            }
        }

        // Keyed on Unit, so it runs once when Content enters composition and hides any keyboard
        // still open; the controller may be null, in which case nothing is hidden.
        LaunchedEffect(Unit) {
            controller?.hide()
        }

        // Confirming only passes the entered text to saveBaseUrl and leaves the flag true, so a
        // rejected URL keeps the dialog open with state.errorText. Only onDismiss clears the flag,
        // after first notifying the model.
        FTextFieldDialog(
            show = showEnterCustomBaseUrlDialog,
            title = "Enter base URL",
            errorText = state.errorText,
            onConfirm = {
                model.saveBaseUrl(it)
            },
            onDismiss = {
                model.onDismiss()
                showEnterCustomBaseUrlDialog = false
            }
        )

        val painter = painterResource(id = R.drawable.app_logo)

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(ZalravioTheme.colorScheme.surface)
                .padding(top = 36.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painter = painter,
                contentDescription = null,
                modifier = Modifier.width(64.dp),
                tint = ZalravioTheme.colorScheme.onSurface
            )

            VSpacer()

            FText(
                text = "Select server",
                style = ZalravioTheme.typography.headlineSmall,
                color = ZalravioTheme.colorScheme.onSurface
            )

            VSpacer()

            // The whole row is clickable, and the RadioButton gets onClick = null, so every tap on
            // a row reaches onSelected exactly once.
            state.servers.forEach { server ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { model.onSelected(server) }
                        .padding(16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Selection is decided by equality with state.selectedServer, so if that value
                    // matches no listed server, no radio is checked.
                    RadioButton(selected = server == state.selectedServer, onClick = null)
                    HSpacer()
                    FText(
                        text = server,
                        style = ZalravioTheme.typography.bodyMedium,
                        color = ZalravioTheme.colorScheme.onSurface
                    )
                }
            }

            VSpacer(height = 12.dp)
            // Tapping a row only reports the choice through onSelected; onSubmitClick is a
            // separate step for confirming it.
            FButtonWide(
                text = "Select server",
                modifier = Modifier.padding(horizontal = 16.dp),
                onClick = { model.onSubmitClick() })

            VSpacer()

            // The custom-URL entry, together with its trailing spacer, is left out entirely unless
            // the state allows it.
            if (state.isCustomBaseUrlAvailable) {
                FTextButtonWide(
                    text = "Custom URL",
                    modifier = Modifier.padding(horizontal = 16.dp),
                    onClick = { model.onCustomUrlClicked() }
                )
                VSpacer()
            }

            // Adds space for the bottom navigation bar so the last button is not hidden behind it.
            VSpacer(height = calculateBottomNavBarPadding())
        }
    }
}
