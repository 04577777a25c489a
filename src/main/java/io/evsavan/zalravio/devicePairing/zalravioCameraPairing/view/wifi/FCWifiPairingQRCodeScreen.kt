/*
 * Shows the camera pairing QR code and moves the user on once the camera has registered. The QR
 * code is drawn from the string held by the shared FCWifiPairingViewModel. Its events are
 * collected while the screen is in composition. A CameraRegistered event, or a tap on Next, swaps
 * the whole stack for the connecting-progress screen. Reset hands control to replaceUntil with the
 * start screen as the stop point, and the back arrow pops.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.wifi

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import cafe.adriel.voyager.hilt.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.DynamicScreenBrightness
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.application.utils.replaceUntil
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.FCWifiPairingViewModel
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.github.alexzhirkevich.qrose.rememberQrCodePainter
import kotlinx.coroutines.flow.collectLatest

class FCWifiPairingQRCodeScreen(
) : UniqueScreen() {
    
    @Composable
    override fun Content() {
        // currentOrThrow throws if the screen is composed outside a Voyager Navigator.
        val navigator = LocalNavigator.currentOrThrow

        // replaceAll clears the back stack, so back cannot return here. Both the event path and
        // the Next button use this function.
        fun onSuccess() {
            navigator.replaceAll(FCWifiPairingConnectingProgressScreen())
        }

        // Scoped to the navigator rather than this screen, so other screens under the same
        // navigator that ask for it get the same instance and state.
        val viewModel: FCWifiPairingViewModel = navigator.getNavigatorScreenModel()
        // collectAsState with no initial value only works on a StateFlow, so a current string is
        // always available and each new one recomposes the screen.
        val qrCodeString by viewModel.qrCodeStringFlow.collectAsState()

        val qrCodePainter =  rememberQrCodePainter(qrCodeString)

        DynamicScreenBrightness()

        // Move on as soon as the camera reports that it has been registered
        LaunchedEffect(viewModel){
            // The effect is keyed on viewModel, so it restarts only if the instance changes. Every
            // event other than CameraRegistered is ignored.
            viewModel.events.collectLatest { event ->
                if (event is FCWifiPairingViewModel.Event.CameraRegistered) {
                    onSuccess()
                }
            }
        }


        Scaffold(
                topBar = {
                    FTopAppBar(
                            onBackClick = {
                                navigator.pop()
                            })
                },
                content = { paddingValues ->
                    Column(
                            modifier = Modifier
                                    .fillMaxSize()
                                    .padding(paddingValues),
                            horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Because contentDescription is null, accessibility services treat the QR
                        // image as decorative.
                        Image(
                                painter = qrCodePainter,
                                contentDescription = null,
                                modifier = Modifier.fillMaxWidth()
                        )
                        // Lets the user proceed without waiting for the CameraRegistered event.
                        Button(onClick = ::onSuccess) {
                            Text("Next")
                        }
                        // The predicate picks out FCWifiPairingStartScreen as the point where
                        // replaceUntil stops, and a fresh FCWifiPairingResetScreen is passed in as
                        // the screen to show.
                        TextButton(
                                onClick = {
                                    navigator.replaceUntil(
                                            predicate = { it is FCWifiPairingStartScreen },
                                            screen = FCWifiPairingResetScreen()
                                    )
                                }) {
                            Text("Reset")
                        }
                    }
                }
        )
    }



}
