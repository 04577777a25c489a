/*
 * Hosts a nested Voyager navigator for one camera's smart-event settings, starting either on the
 * main list or directly on the settings screen for an event type given at construction. A single
 * CameraControlsViewModel, built from the device and camera ids, is scoped to that navigator so
 * screens inside it can obtain the same instance. Its state picks what the screen shows: error
 * content, loading content, or the navigator's current screen. The same state drives a snackbar
 * host. One-off ShowMessage events are shown and then consumed. An indefinite offline alert stays
 * up while the controller is disabled or the camera is flagged offline, as long as no error is
 * present.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.screens.smartEvents

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import cafe.adriel.voyager.hilt.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.NavigatorDisposeBehavior
import cafe.adriel.voyager.transitions.ScreenTransition
import de.palm.composestateevents.EventEffect
import io.evsavan.zalravio.application.utils.navigator.FadeSlideScreenTransition
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraControls.screens.cameraControls.CameraControlsViewModel
import io.evsavan.zalravio.presentation.mobile.cameraControls.settings.CameraControlsFaceDetectionScreen
import io.evsavan.zalravio.presentation.mobile.cameraControls.settings.CameraControlsHumanDetectionScreen
import io.evsavan.zalravio.presentation.mobile.cameraControls.settings.CameraControlsIntrusionDetectionScreen
import io.evsavan.zalravio.presentation.mobile.cameraControls.settings.CameraControlsLineCrossingDetectionScreen
import io.evsavan.zalravio.presentation.mobile.cameraControls.settings.CameraControlsMotionDetectionScreen
import io.evsavan.zalravio.presentation.mobile.cameraControls.settings.CameraControlsPeopleCountingScreen
import io.evsavan.zalravio.presentation.mobile.cameraControls.settings.CameraControlsPersonalMobilityVehicleDetectionScreen
import io.evsavan.zalravio.presentation.mobile.cameraControls.settings.CameraControlsPetDetectionScreen
import io.evsavan.zalravio.presentation.mobile.cameraControls.settings.CameraControlsVehicleDetectionScreen
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.MqttConnectionErrorContent
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.MqttConnectionLoadingContent

data class SmartEventsRootScreen(
    private val deviceId: String,
    private val cameraId: String,
    private val eventSettingsTypeOnStart: CameraEventType? = null
) : UniqueScreen() {

    @Composable
    override fun Content() {
        // A null start type, or any type not listed, falls back to SmartEventsMainScreen, so the
        // stack begins at the main list. Each listed type opens its own settings screen as the
        // root instead.
        val screen = when (eventSettingsTypeOnStart) {
            CameraEventType.Motion ->
                CameraControlsMotionDetectionScreen(deviceId, cameraId)

            CameraEventType.Human ->
                CameraControlsHumanDetectionScreen(deviceId, cameraId)

            CameraEventType.Vehicle ->
                CameraControlsVehicleDetectionScreen(deviceId, cameraId)

            CameraEventType.Pet ->
                CameraControlsPetDetectionScreen(deviceId, cameraId)

            CameraEventType.PersonalMobilityVehicle ->
                CameraControlsPersonalMobilityVehicleDetectionScreen(deviceId, cameraId)

            CameraEventType.Face ->
                CameraControlsFaceDetectionScreen(deviceId, cameraId)

            CameraEventType.Intrusion ->
                CameraControlsIntrusionDetectionScreen(deviceId, cameraId)

            CameraEventType.LineCrossing ->
                CameraControlsLineCrossingDetectionScreen(deviceId, cameraId)

            CameraEventType.PeopleCounting ->
                CameraControlsPeopleCountingScreen(deviceId, cameraId)

            else -> SmartEventsMainScreen(deviceId, cameraId)
        }

        // Automatic step disposal is turned off here. ScreenTransition below disposes screens once
        // their transition ends instead, so a screen being animated out is not torn down before
        // the animation completes.
        Navigator(screen, disposeBehavior = NavigatorDisposeBehavior(disposeSteps = false)) { navigator ->
            val context = LocalContext.current

            // The factory receives the same deviceId and cameraId as the screens, so the shared
            // model and each screen address the same camera.
            val viewModel = navigator.getNavigatorScreenModel<CameraControlsViewModel, CameraControlsViewModel.Factory> { factory ->
                factory.create(deviceId, cameraId)
            }

            val state by viewModel.state.collectAsState()
            val snackbarHostState = remember { SnackbarHostState() }

            // The handler runs only while state.event is non-null, and consumeEvent is called
            // afterwards, so each message is shown once. Event types other than ShowMessage are
            // left to other handlers.
            EventEffect(state.event, viewModel::consumeEvent) {
                when (it) {
                    is CameraControlsViewModel.Event.ShowMessage -> snackbarHostState.showSnackbar(it.message)
                    else -> {}
                }
            }

            // Either condition alone is enough. For example, controllerEnabled = false gives true
            // even when showCameraOfflineAlert is false.
            val shouldShowOfflineAlert = !state.controllerEnabled || state.showCameraOfflineAlert

            // Keying on both values restarts the effect whenever either one changes, which cancels
            // a pending indefinite showSnackbar. An error suppresses the alert because the error
            // content already covers that case. The else branch dismisses whatever snackbar is
            // current, which can include a ShowMessage snackbar.
            LaunchedEffect(shouldShowOfflineAlert, state.error) {
                if (state.error == null && shouldShowOfflineAlert) {
                    snackbarHostState.showSnackbar(
                        context.getString(R.string.camera_controls_camera_offline_alert),
                        duration = SnackbarDuration.Indefinite
                    )
                } else {
                    snackbarHostState.currentSnackbarData?.dismiss()
                }
            }

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .systemBarsPadding()
            ) {
                // The order sets precedence: an error wins over loading. The navigator's screens
                // are drawn only when there is neither an error nor loading.
                when {
                    state.error != null -> {
                        MqttConnectionErrorContent(deviceId = deviceId, cameraId = cameraId)
                    }
                    state.isLoading -> {
                        MqttConnectionLoadingContent(deviceId = deviceId, cameraId = cameraId)
                    }
                    else -> {
                        ScreenTransition(
                            navigator = navigator,
                            defaultTransition = FadeSlideScreenTransition(),
                            disposeScreenAfterTransitionEnd = true
                        )
                    }
                }

                // The host is placed after the content in the Box, so snackbars draw above every
                // branch, including the error and loading content.
                SnackbarHost(
                    hostState = snackbarHostState,
                    modifier = Modifier.align(Alignment.BottomCenter),
                    snackbar = { snackbarData -> Snackbar(snackbarData) }
                )
            }
        }
    }
}
