/*
 * Shows the first step of Wi-Fi camera pairing as an explanation screen. Its image, subtitle and
 * button labels come from the camera type held in a navigator-scoped view model, with fixed
 * strings used when no type is selected. A camera passed in is handed to that model when the
 * screen starts, then read back through its state flow. The main button leads to Wi-Fi selection
 * or a location permission step, the secondary button opens reset, and back returns to the type
 * selection screen.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.wifi

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

import cafe.adriel.voyager.core.lifecycle.LifecycleEffect
import cafe.adriel.voyager.hilt.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow

import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.application.utils.permissions.PermissionsCheckerUtils
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.FCWifiPairingViewModel
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.model.ZalravioCameraType
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.model.getTranslation
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.common.view.SecurityCameraTypeSelectionScreen
import io.evsavan.zalravio.ui.ExplanationStepScreenContent

data class FCWifiPairingStartScreen(
    private val camera: ZalravioCameraType? = null,
    private val isShownAfterReset: Boolean = false,
) : UniqueScreen() {
    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        // The model is scoped to the navigator, so other pairing screens pushed on it share the
        // same selected camera type.
        val viewModel = navigator.getNavigatorScreenModel<FCWifiPairingViewModel>()

        val selectedType by viewModel.selectedZalravioCameraType.collectAsState()

        // Computed once with no keys, which is enough because the flag is a constructor value of
        // this screen instance.
        val titleRes = remember {
            if (isShownAfterReset) {
                R.string.fc_wifi_pairing_start_title_after_reset
            } else {
                R.string.fc_wifi_pairing_start_title
            }
        }

        // Selection happens on start rather than during each recomposition; with a null camera the
        // type already in the model is kept.
        LifecycleEffect(onStarted = {
            camera?.let { viewModel.onZalravioCameraSelected(it) }
        })

        ExplanationStepScreenContent(
            onBackClick = {
                navigator.parent?.popUntil { it is SecurityCameraTypeSelectionScreen }
            },
            imageData = selectedType?.startImageUrl,
            title = stringResource(titleRes),
            subtitle = selectedType?.getTranslation()?.startText,
            mainButtonTitle = selectedType?.getTranslation()?.startSuccessButton ?: stringResource(R.string.fc_wifi_pairing_start_main_button),
            onMainClick = { onMainClick(context, navigator) },
            secondaryButtonTitle = selectedType?.getTranslation()?.startFailButton ?: stringResource(R.string.fc_wifi_pairing_start_secondary_button),
            onSecondaryClick = { navigator.push(FCWifiPairingResetScreen()) }
        )

    }

    private fun onMainClick(
        context: Context,
        navigator: Navigator
    ) {
        // Without Wi-Fi scan permission, the user is sent to the permission step first.
        if (PermissionsCheckerUtils.wifiScanAllowed(context)) {
            navigator.push(FCPairingWifiSelectionScreen())
        } else {
            navigator.push(FCWifiPairingLocationPermissionScreen())
        }
    }
}
