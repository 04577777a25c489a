/*
 * Shows the first step of Wi-Fi camera pairing. The title, image and button texts come from the
 * camera model selected in the view model's state, and string resources or a default drawable are
 * used when no model is selected. The view model is scoped to the navigator, so screens of the
 * same navigator that request it share one instance and its state. A camera passed to the
 * constructor is sent to that view model on each lifecycle start. The main button goes on to
 * network selection or location permission, and the secondary button opens the reset screen.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.LifecycleStartEffect

import cafe.adriel.voyager.hilt.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow

import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.cameraRegistration.data.model.ZalravioCameraModel
import io.evsavan.zalravio.cameraRegistration.data.model.getTranslation
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.common.view.SecurityCameraTypeSelectionScreen
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.viewModel.FCWifiRegistrationViewModel
import io.evsavan.zalravio.ui.component.ExplanationStepScreenContent

import org.orbitmvi.orbit.compose.collectAsState

/**
 * Both parameters default, so the screen can open with no camera and the normal title.
 */
internal data class FCWifiRegistrationStartScreen(
    private val camera: ZalravioCameraModel? = null,
    private val isShownAfterReset: Boolean = false
) : UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val viewModel = navigator.getNavigatorScreenModel<FCWifiRegistrationViewModel>()
        val state by viewModel.collectAsState()

        // There are no keys because isShownAfterReset is a constructor value and cannot change for
        // this instance.
        val stringResourceId = remember {
            if (isShownAfterReset) {
                R.string.fc_wifi_pairing_start_title_after_reset
            } else {
                R.string.fc_wifi_pairing_start_title
            }
        }

        // The block runs on every ON_START, so the camera is sent to the view model again each
        // time the screen returns to the foreground.
        LifecycleStartEffect(viewModel) {
            camera?.let { viewModel.onZalravioCameraSelected(it) }
            // There is nothing to undo on stop or disposal, but the API still requires this call.
            onStopOrDispose { }
        }

        // When this is the first screen of its navigator, return to the camera type selection in the parent
        val onBack: () -> Unit = {
            if (!navigator.pop()) {
                // If there is no parent navigator, the back action does nothing.
                navigator.parent?.popUntil { it is SecurityCameraTypeSelectionScreen }
            }
        }

        ExplanationStepScreenContent(
            onBackClick = onBack,
            imageData = state.selectedZalravioCameraModel?.startImageUrl
                ?: R.drawable.img_default_wifi_camera,
            title = stringResource(stringResourceId),
            subtitle = state.selectedZalravioCameraModel
                ?.getTranslation()
                ?.startText
                ?: stringResource(
                    id = R.string.fc_wifi_pairing_start_subtitle
                ),
            mainButtonTitle = state.selectedZalravioCameraModel
                ?.getTranslation()
                ?.startSuccessButton
                ?: stringResource(
                    id = R.string.fc_wifi_pairing_start_main_button
                ),
            onMainClick = {
                onMainClick(navigator, state)
            },
            secondaryButtonTitle = state.selectedZalravioCameraModel
                ?.getTranslation()
                ?.startFailButton
                ?: stringResource(
                    id = R.string.fc_wifi_pairing_start_secondary_button
                ),
            onSecondaryClick = {
                navigator.push(FCWifiRegistrationResetScreen())
            },
        )
    }

    /**
     * The state is the snapshot from the composition that built the click lambda. If Wi-Fi
     * scanning is disabled, the user goes through the location permission screen first.
     */
    private fun onMainClick(navigator: Navigator, state: FCWifiRegistrationViewModel.State) {
        navigator.push(
            if (state.isWifiScanEnabled) {
                FCWifiRegistrationNetworkSelectionScreen()
            } else {
                FCWifiRegistrationLocationPermissionScreen()
            }
        )
    }
}
