/*
 * Shows the first step of wired camera registration: an explanation screen whose image, subtitle
 * and button labels come from the camera model selected in a navigator-scoped view model, with
 * string-resource fallbacks. The main button continues to discovery, the secondary one to reset,
 * and both back paths return to camera type selection.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.view

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import cafe.adriel.voyager.core.lifecycle.LifecycleEffect
import cafe.adriel.voyager.hilt.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.cameraRegistration.data.model.ZalravioCameraModel
import io.evsavan.zalravio.cameraRegistration.data.model.getTranslation
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.common.view.SecurityCameraTypeSelectionScreen
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.viewModel.FCWiredRegistrationViewModel
import io.evsavan.zalravio.ui.component.ExplanationStepScreenContent
import org.orbitmvi.orbit.compose.collectAsState

/**
 * Both properties are optional: camera preselects a model on start, and isShownAfterReset only
 * switches the title.
 */
data class FCWiredRegistrationStartScreen(
    val camera: ZalravioCameraModel? = null,
    val isShownAfterReset: Boolean = false,
) : UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // Scoped to the navigator, so screens pushed from here, such as discovery and reset, share
        // this view model and its selected camera.
        val vm = navigator.getNavigatorScreenModel<FCWiredRegistrationViewModel>()
        val state by vm.collectAsState()
        // Keyless remember is enough because isShownAfterReset is an immutable property of this
        // screen.
        val titleRes = remember {
            if (isShownAfterReset) R.string.fc_wifi_pairing_start_title_after_reset else R.string.fc_pairing_power_on_title
        }
        BackHandler(onBack = { popToTypeSelection(navigator) })

        // Runs on screen start; a null camera leaves whatever selection the shared view model
        // already holds.
        LifecycleEffect(onStarted = {
            camera?.let { vm.onZalravioCameraSelected(it) }
        })

        // Button labels fall back to string resources when no model is selected or its translation
        // lacks text, while image and subtitle simply stay null.
        ExplanationStepScreenContent(
            onBackClick = { popToTypeSelection(navigator) },
            imageData = state.selectedZalravioCameraModel?.startImageUrl,
            title = stringResource(titleRes),
            subtitle = state.selectedZalravioCameraModel?.getTranslation()?.startText,
            mainButtonTitle = state.selectedZalravioCameraModel?.getTranslation()?.startSuccessButton
                ?: stringResource(R.string.fc_wifi_pairing_start_main_button),
            onMainClick = { navigator.push(FCWiredRegistrationDiscoveryScreen()) },
            secondaryButtonTitle = state.selectedZalravioCameraModel?.getTranslation()?.startFailButton
                ?: stringResource(R.string.fc_wifi_pairing_start_secondary_button),
            onSecondaryClick = { navigator.push(FCWiredRegistrationResetScreen()) },
        )
    }

    /**
     * With no parent navigator the call does nothing, so back is then consumed without navigation.
     */
    private fun popToTypeSelection(nav: Navigator) {
        // Back from here goes to Type Selection
        // Pops the parent navigator until the camera type selection screen is on top
        nav.parent?.popUntil { it is SecurityCameraTypeSelectionScreen }
    }

}
