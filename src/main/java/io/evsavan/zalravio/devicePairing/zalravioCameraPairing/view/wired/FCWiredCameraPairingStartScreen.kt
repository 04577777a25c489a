/*
 * Shows the first step of wired camera pairing, with an image, explanation and button labels taken
 * from the camera type held in the shared FCWiredCameraPairingViewModel. On start, a passed-in
 * camera is written to that model, and the collected state then fills the screen; until a type is
 * set, the labels fall back to generic strings. The main button pushes the discovery step, the
 * secondary the reset step, and back leaves the flow.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.wired

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import cafe.adriel.voyager.core.lifecycle.LifecycleEffect
import cafe.adriel.voyager.hilt.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.model.ZalravioCameraType
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.model.getTranslation
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.wired.viewmodel.FCWiredCameraPairingViewModel
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.common.view.SecurityCameraTypeSelectionScreen
import io.evsavan.zalravio.ui.ExplanationStepScreenContent

data class FCWiredCameraPairingStartScreen(
    val camera: ZalravioCameraType? = null,
    val isShownAfterReset: Boolean = false
) : UniqueScreen() {

    @Composable
    override fun Content() {

        // Back pops the parent navigator, not this one, down to SecurityCameraTypeSelectionScreen;
        // with no parent nothing happens.
        val onBack: (navigator: Navigator) -> Unit = { navigator ->
            navigator.parent?.popUntil { it is SecurityCameraTypeSelectionScreen }
        }

        val navigator = LocalNavigator.currentOrThrow
        // Scoped to the navigator, so later steps pushed on it share this model and its selected
        // type.
        val screenModel = navigator.getNavigatorScreenModel<FCWiredCameraPairingViewModel>()

        val selected by screenModel.selectedZalravioCameraType.collectAsState()

        // Remembered without keys, as isShownAfterReset is a constructor value fixed for this
        // screen instance.
        val titleRes = remember {
            if (isShownAfterReset) R.string.fc_wifi_pairing_start_title_after_reset
            else R.string.fc_pairing_power_on_title
        }

        BackHandler { onBack(navigator) }

        // Runs on each start; a null camera leaves any earlier selection in the model untouched.
        LifecycleEffect(onStarted = {
            camera?.let { screenModel.onZalravioCameraSelected(zalravioCamera = it) }
        })

        val startText = selected?.getTranslation()?.startText
        val successButtonRes = selected?.getTranslation()?.startSuccessButton
            ?: stringResource(R.string.fc_wifi_pairing_start_main_button)
        val failButtonRes = selected?.getTranslation()?.startFailButton
            ?: stringResource(R.string.fc_wifi_pairing_start_secondary_button)

        ExplanationStepScreenContent(
            onBackClick = { onBack(navigator) },
            imageData = selected?.startImageUrl,
            title = stringResource(titleRes),
            subtitle = startText,
            mainButtonTitle = successButtonRes,
            onMainClick = { navigator.push(FCWiredCameraPairingDiscoveryScreen()) },
            secondaryButtonTitle = failButtonRes,
            onSecondaryClick = { navigator.push(FCWiredCameraPairingResetScreen()) }
        )
    }
}
