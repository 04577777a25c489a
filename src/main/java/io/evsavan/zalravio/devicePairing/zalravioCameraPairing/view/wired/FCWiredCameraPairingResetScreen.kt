/*
 * Shows the reset-instructions step of wired camera pairing. It reads the selected camera type
 * from the shared view model and fills the image, subtitle and button text from it. Subtitle and
 * button text fall back to generic string resources when no camera is selected or its translation
 * has no text. Back returns one step, while the main button restarts the flow at the start screen.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.wired

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource

import cafe.adriel.voyager.hilt.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow

import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.model.getTranslation
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.wired.viewmodel.FCWiredCameraPairingViewModel
import io.evsavan.zalravio.ui.ExplanationStepScreenContent

class FCWiredCameraPairingResetScreen : UniqueScreen() {
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // Scoped to the navigator, so the pairing steps share one view model
        val viewModel = navigator.getNavigatorScreenModel<FCWiredCameraPairingViewModel>()
        // Delegated state recomposes the screen on each new camera type the view model emits; a
        // null type leaves imageData null and switches both texts to their string resources.
        val selectedZalravioCamera by viewModel.selectedZalravioCameraType.collectAsState()
        // The main button uses replaceAll, which clears the nested back stack so Back cannot
        // return to this reset step; the start screen is rebuilt with the current camera and true.
        ExplanationStepScreenContent(
            onBackClick = { navigator.pop() },
            onMainClick = {
                navigator.replaceAll(FCWiredCameraPairingStartScreen(selectedZalravioCamera, true))
            },
            imageData = selectedZalravioCamera?.resetImageUrl,
            title = stringResource(R.string.fc_pairing_reset_title),
            subtitle = selectedZalravioCamera?.getTranslation()?.resetText
                ?: stringResource(R.string.fc_wifi_pairing_reset_subtitle),
            mainButtonTitle = selectedZalravioCamera?.getTranslation()?.resetSuccessButton
                ?: stringResource(R.string.fc_wifi_pairing_reset_main_button)
        )
    }
}
