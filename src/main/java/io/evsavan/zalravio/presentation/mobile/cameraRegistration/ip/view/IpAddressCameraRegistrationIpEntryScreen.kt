/*
 * Shows a form where the user types a camera's IP address and presses a button to add it. Each
 * keystroke goes to updateIp and the button calls addCamera. The view model answers with side
 * effects that push either the camera preview screen, carrying its params, or a retry screen. The
 * field text, error text, loading flag and button enablement all come from the collected state.
 * Apart from a focus requester that raises the keyboard, this composable keeps no form logic of
 * its own.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.ip.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.ip.viewModel.IpAddressCameraRegistrationIpEntryViewModel
import io.evsavan.zalravio.presentation.mobile.retry.RetryScreen
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.fillMaxWidthAdaptive
import io.evsavan.zalravio.ui.windowInsetsWithImePadding
import io.evsavan.zalravio.ui.component.FMediumAdaptiveTopAppBar
import io.evsavan.zalravio.ui.FOutlinedTextField
import io.evsavan.zalravio.ui.component.FProgressButtonWide
import io.evsavan.zalravio.ui.component.SimpleLabel
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

class IpAddressCameraRegistrationIpEntryScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // The view model is obtained through the navigator, so it is tied to that navigator's
        // lifetime and not only to this screen's composition.
        val model = navigator.getNavigatorScreenModel<IpAddressCameraRegistrationIpEntryViewModel>()

        // Because of the by delegation, every read of state gives the latest value the view model
        // emitted, and a new emission recomposes the readers.
        val state by model.collectAsState()
        // remember keeps one FocusRequester across recompositions; a fresh instance would come
        // loose from the text field and change the LaunchedEffect key below.
        val keyboardFocusRequester = remember { FocusRequester() }

        // Navigation runs from one-shot side effects and not from state fields, so each event
        // pushes exactly one screen instead of pushing again on every recomposition.
        model.collectSideEffect { sideEffect ->
            when (sideEffect) {
                is IpAddressCameraRegistrationIpEntryViewModel.Event.NavigateToCameraPreviewScreen -> {
                    // push leaves this screen on the stack, so going back from the preview returns
                    // here while the typed address stays in the view model.
                    navigator.push(
                        IpAddressCameraRegistrationPreviewScreen(sideEffect.params)
                    )
                }
                is IpAddressCameraRegistrationIpEntryViewModel.Event.ShowRetryScreen -> {
                    navigator.push(RetryScreen())
                }
            }
        }

        Scaffold(
            topBar = {
                FMediumAdaptiveTopAppBar(
                    title = stringResource(R.string.add_camera_by_ip_address_title),
                    onBackClick = {
                        // Fall back to the parent navigator when this one has nothing left to pop
                        if (!navigator.pop()) {
                            // On a root navigator, parent is null, so the back click then does
                            // nothing.
                            navigator.parent?.pop()
                        }
                    },
                )
            }
        ) { contentPadding ->
            Column(
                modifier = Modifier
                    .windowInsetsWithImePadding(contentPadding)
                    .fillMaxWidth()
                    .wrapContentWidth()
                    .fillMaxWidthAdaptive()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                SimpleLabel(
                    text = stringResource(R.string.add_camera_by_ip_address_subtitle)
                )

                VSpacer()

                // The field is fully controlled: the shown text is always state.ip, so whatever
                // updateIp stores is what appears, even if it differs from the typed text.
                FOutlinedTextField(
                    value = state.ip,
                    onValueChange = { model.updateIp(it) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(keyboardFocusRequester),
                    enabled = !state.isLoading,
                    label = stringResource(R.string.add_camera_by_ip_address_label),
                    placeholder = stringResource(R.string.add_camera_by_ip_address_placeholder),
                    supportingText = state.errorText ?: "",
                    isError = !state.errorText.isNullOrEmpty(),
                    keyboardOptions = remember {
                        // The Decimal keyboard offers digits and a separator for dotted addresses.
                        KeyboardOptions(
                            keyboardType = KeyboardType.Decimal,
                            imeAction = ImeAction.Go,
                        )
                    },
                    singleLine = true,
                )

                // The key is the remembered requester, which never changes, so focus is requested
                // once on entering composition. Because the effect runs after composition, the
                // focusRequester modifier is already attached to the field.
                LaunchedEffect(keyboardFocusRequester) {
                    keyboardFocusRequester.requestFocus()
                }

                VSpacer()

                // Whether the button can be pressed depends only on state.continueEnabled, while
                // isLoading only switches it to its progress look.
                FProgressButtonWide(
                    title = stringResource(R.string.add_camera_by_ip_address_button),
                    enabled = state.continueEnabled,
                    isLoading = state.isLoading,
                    onClick = { model.addCamera() }
                )
            }
        }
    }
}
