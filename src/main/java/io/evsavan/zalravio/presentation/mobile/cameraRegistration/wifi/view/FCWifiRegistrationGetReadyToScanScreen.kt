/*
 * A Compose screen in a Wi-Fi camera registration flow explains the next step and shows one main
 * button. Tapping the button disables it and asks the view model to register the camera. The
 * screen then reacts to the view model's side effects: a ready QR code pushes the QR code screen,
 * and a failure shows a toast and re-enables the button.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.view

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

import cafe.adriel.voyager.hilt.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow

import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.viewModel.FCWifiRegistrationViewModel
import io.evsavan.zalravio.ui.component.ExplanationStepScreenContent

import org.orbitmvi.orbit.compose.collectSideEffect

class FCWifiRegistrationGetReadyToScanScreen : UniqueScreen() {
    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        // Voyager scopes this model to the navigator rather than to this screen, so screens pushed
        // on the same navigator can get the same instance.
        val model = navigator.getNavigatorScreenModel<FCWifiRegistrationViewModel>()
        // The enabled flag survives recomposition and starts out true.
        val isMainButtonEnabled = remember { mutableStateOf(true) }

        model.collectSideEffect {
            // Any other event is ignored here.
            when (it) {
                is FCWifiRegistrationViewModel.Event.QrCodeReady -> {
                    // The button stays disabled on this path because only the failure branch
                    // re-enables it.
                    navigator.push(FCWifiRegistrationQRCodeScreen())
                }
                is FCWifiRegistrationViewModel.Event.CameraRegistrationFailed -> {
                    // Re-enabling lets the user retry after a failed registration.
                    isMainButtonEnabled.onCameraPairError(context = context)
                }
                else -> Unit
            }
        }

        ExplanationStepScreenContent(
            onBackClick = { navigator.pop() },
            imageData = R.drawable.img_fc_show_qr,
            imageFreeSize = true,
            title = stringResource(R.string.fc_wifi_pairing_get_ready_to_scan_title),
            subtitle = stringResource(R.string.fc_wifi_pairing_get_ready_to_scan_subtitle),
            mainButtonTitle = stringResource(R.string.fc_wifi_pairing_get_ready_to_scan_main_button),
            onMainClick = {
                isMainButtonEnabled.onMainButtonClick(model = model)
            },
            mainButtonEnabled = isMainButtonEnabled.value
        )
    }

    // Disables the button until registration either succeeds or fails.
    private fun MutableState<Boolean>.onMainButtonClick(model: FCWifiRegistrationViewModel) {
        // Disabling before the call stops a second tap from starting another registration while
        // one is pending.
        value = false
        model.registerCamera()
    }

    private fun MutableState<Boolean>.onCameraPairError(context: Context) {
        Toast.makeText(context, context.getString(R.string.wired_camera_adding_error), Toast.LENGTH_LONG).show()
        // Setting true recomposes the screen with an active button.
        value = true
    }
}
