/*
 * Shows an explanation step before QR scanning, built on the shared explanation layout. Its main
 * button asks the pairing view model to create a QR code. The screen moves to the QR code screen
 * when the model's event stream reports QrCodeReady. It ignores every other event.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.wifi

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import cafe.adriel.voyager.hilt.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.FCWifiPairingViewModel
import io.evsavan.zalravio.ui.ExplanationStepScreenContent
import kotlinx.coroutines.flow.collectLatest

class FCWifiPairingGetReadyToScanScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // Scoped to the navigator, so screens under the same navigator get the same model
        // instance.
        val model = navigator.getNavigatorScreenModel<FCWifiPairingViewModel>()

        // Set to false on the first tap and never set back to true here, so createQrCode is not
        // requested twice from this screen.
        var mainButtonEnabled by remember { mutableStateOf(true) }

        // Keyed on model, so collection restarts only if the model instance changes.
        LaunchedEffect(model) {
            model.events.collectLatest { event ->
                when (event) {
                    is FCWifiPairingViewModel.Event.QrCodeReady -> {
                        // Pushing keeps this screen on the back stack below the QR screen.
                        navigator.push(FCWifiPairingQRCodeScreen())
                    }

                    else -> Unit
                }
            }
        }

        ExplanationStepScreenContent(
            onBackClick = {
                navigator.pop()
            },
            imageData = R.drawable.img_fc_show_qr,
            imageFreeSize = true,
            title = stringResource(R.string.fc_wifi_pairing_get_ready_to_scan_title),
            subtitle = stringResource(R.string.fc_wifi_pairing_get_ready_to_scan_subtitle),
            mainButtonTitle = stringResource(R.string.fc_wifi_pairing_get_ready_to_scan_main_button),
            onMainClick = {
                mainButtonEnabled = false
                model.createQrCode()
            },
            mainButtonEnabled = mainButtonEnabled
        )
    }
}
