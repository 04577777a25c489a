/*
 * Shows reset instructions for the camera type chosen earlier in the pairing flow, and on
 * confirmation restarts the flow at its start screen. The camera type is read from a view model
 * shared across the pairing navigator. Each camera-specific text falls back to a bundled string
 * when no type is selected or the type has no translation.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.wifi

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import cafe.adriel.voyager.hilt.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.FCWifiPairingViewModel
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.model.getTranslation
import io.evsavan.zalravio.ui.ExplanationStepScreenContent

class FCWifiPairingResetScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // The view model is scoped to the navigator, so this is the same instance the earlier
        // screens in this navigator used.
        val viewModel = navigator.getNavigatorScreenModel<FCWifiPairingViewModel>()
        val selectedCameraType by viewModel.selectedZalravioCameraType.collectAsState()

        // The image has no fallback and is null when no type is selected. The main action uses
        // replaceAll, which clears the stack so back cannot return here, and passes on the
        // possibly null camera with isShownAfterReset set.
        ExplanationStepScreenContent(
            onBackClick = { navigator.pop() },
            imageData = selectedCameraType?.resetImageUrl,
            title = stringResource(R.string.fc_wifi_pairing_reset_title),
            subtitle = selectedCameraType?.getTranslation()?.resetText
                ?: stringResource(R.string.fc_wifi_pairing_reset_subtitle),
            mainButtonTitle = (selectedCameraType?.getTranslation()?.resetSuccessButton
                ?: stringResource(R.string.fc_wifi_pairing_reset_main_button)),
            onMainClick = {
                navigator.replaceAll(
                    FCWifiPairingStartScreen(
                        camera = selectedCameraType,
                        isShownAfterReset = true
                    )
                )
            }
        )
    }
}
