/*
 * Lets the user type a camera IP address and submit it, with the logic in IpAddressEntryViewModel.
 * The view model's state flow supplies the IP text, loading flag, error text and continue flag,
 * and edits and the button click go back to the view model. One-shot events from the view model
 * are collected and turned into pushes onto the current navigator: either the camera preview
 * screen or a retry screen. The back arrow leaves through the parent navigator instead of popping
 * this navigator.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.ip

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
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
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.ip.viewmodel.IpAddressEntryViewModel
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.common.view.SecurityCameraTypeSelectionScreen
import io.evsavan.zalravio.retry.RetryScreen
import io.evsavan.zalravio.ui.component.FMediumTopAppBar
import io.evsavan.zalravio.ui.FOutlinedTextField
import io.evsavan.zalravio.ui.FProgressButtonWide
import io.evsavan.zalravio.ui.SectionHeader
import io.evsavan.zalravio.ui.VSpacer

class IpAddressEntryScreen : UniqueScreen() {
    @Composable
    override fun Content() {
        val nav = LocalNavigator.currentOrThrow

        // The screen model is scoped to the navigator rather than to this screen, so screens
        // pushed onto the same navigator do not replace it.
        val vm: IpAddressEntryViewModel = nav.getNavigatorScreenModel()
        val state by vm.screenStateFlow.collectAsState()

        val focusRequester = remember { FocusRequester() }

        // Keyed on the view model, so the collector starts once when the screen enters composition
        // and restarts only if a different view model instance is returned.
        LaunchedEffect(vm) {
            vm.events.collect { ev ->
                when (ev) {
                    is IpAddressEntryViewModel.Event.NavigateToCameraPreviewScreen -> {
                        // The preview screen is built only from the params carried by the event,
                        // so whatever it needs must be resolved by the view model first.
                        nav.push(IpPairingCameraPreviewScreen(ev.params))
                    }

                    is IpAddressEntryViewModel.Event.ShowRetryScreen -> {
                        // Pushed onto this navigator, so popping the retry screen returns to the
                        // entry form with the view model's state intact.
                        nav.push(RetryScreen())
                    }
                }
            }
        }

        Scaffold(
            topBar = {
                FMediumTopAppBar(
                    title = stringResource(R.string.add_camera_by_ip_address_title),
                    onBackClick = {
                        // Back returns to the camera type selection in the parent navigator
                        nav.parent?.popUntil { it is SecurityCameraTypeSelectionScreen }
                    }
                )
            }
        ) { paddings ->
            Column(
                modifier = Modifier
                    .padding(paddings)
                    .imePadding()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                SectionHeader(
                    title = stringResource(R.string.add_camera_by_ip_address_subtitle)
                )

                VSpacer()

                // Input is disabled while loading, so the IP cannot change during a request. A
                // null errorText shows an empty supporting text and no error outline; an empty
                // string behaves the same way.
                FOutlinedTextField(
                    value = state.ip,
                    onValueChange = vm::updateIp,
                    label = stringResource(R.string.add_camera_by_ip_address_label),
                    placeholder = stringResource(R.string.add_camera_by_ip_address_placeholder),
                    enabled = !state.isLoading,
                    supportingText = state.errorText ?: "",
                    isError = !state.errorText.isNullOrEmpty(),
                    keyboardOptions = remember {
                        // Remembered so recompositions reuse one options object; the decimal
                        // keyboard offers digits and a separator.
                        KeyboardOptions(
                            keyboardType = KeyboardType.Decimal,
                            imeAction = ImeAction.Go
                        )
                    },
                    singleLine = true,
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(focusRequester)
                )

                // Keyed on the remembered requester, so focus is requested once on entry. It runs
                // after composition, when the focusRequester modifier above is already attached.
                LaunchedEffect(focusRequester) {
                    focusRequester.requestFocus()
                }

                VSpacer()

                // The view model decides when continuing is allowed. addCamera's outcome comes
                // back as an event handled by the collector above.
                FProgressButtonWide(
                    title = stringResource(R.string.add_camera_by_ip_address_button),
                    enabled = state.continueEnabled,
                    isLoading = state.isLoading,
                    onClick = vm::addCamera
                )
            }
        }
    }
}
