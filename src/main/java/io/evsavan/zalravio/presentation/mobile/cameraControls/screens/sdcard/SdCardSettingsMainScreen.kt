package io.evsavan.zalravio.presentation.mobile.cameraControls.screens.sdcard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import cafe.adriel.voyager.hilt.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.cameraControls.model.MqttClientConnectionStatus
import io.evsavan.zalravio.presentation.mobile.cameraControls.screens.cameraControls.CameraControlsViewModel
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.SettingsLoading

class SdCardSettingsMainScreen(
    private val deviceId: String,
    private val cameraId: String,
): UniqueScreen() {

    @Composable
    override fun Content() {

        val navigator = LocalNavigator.currentOrThrow
        val contentNavigator = LocalBottomSheetNavigator.currentOrThrow

        // The view model is scoped to the navigator, so every screen using it for the same device
        // and camera shares one state.
        val viewModel = navigator.getNavigatorScreenModel<CameraControlsViewModel, CameraControlsViewModel.Factory> { factory ->
            factory.create(deviceId, cameraId)
        }

        val state by viewModel.state.collectAsState()

        val localStorageConfig by viewModel.localStorage.collectAsState()

        // Swipe-to-dismiss of the bottom sheet is turned off while there are unsaved settings, so
        // a gesture can't discard them; re-runs whenever the flag changes.
        LaunchedEffect(state.hasUnsavedSettings) {
            contentNavigator.setGestureEnabled(state.hasUnsavedSettings.not())
        }

        // Content waits for both the control state and the local storage config.
        if (state.isLoading || localStorageConfig == null) {
            // The flag is set while the MQTT client is connecting, connected or has exhausted its retries
            SettingsLoading(
                showDescription = state.clientConnectionStatus is MqttClientConnectionStatus.Connecting
                    || state.clientConnectionStatus is MqttClientConnectionStatus.Connected
                    || state.clientConnectionStatus is MqttClientConnectionStatus.FailedExhausted
            )
        } else {
            val localStorage = state.controls.localStorage
            // An ongoing format takes priority over the card state, so the progress view stays up
            // until the device clears the flag.
            if (localStorage != null && localStorage.formatInProgress) {
                ErasingProgress()
            } else {
                val sdCard = state.controls.sdCard
                // Order matters: a missing card is checked before mount state, so sdCard is
                // non-null in the later branches. Null installed or mounted counts as false.
                when {
                    sdCard?.installed != true -> NoSdCardScreen {
                        viewModel.requestAndListenControls()
                    }

                    sdCard.mounted != true -> SdCardIsNotFormattedScreen(deviceId) {
                        viewModel.eraseLocalStorageRecordings()
                    }

                    else -> SdCardSettingsMainContent(deviceId, cameraId)
                }
            }
        }
    }
}
