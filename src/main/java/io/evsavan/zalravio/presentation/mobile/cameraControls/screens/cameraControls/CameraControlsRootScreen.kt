/*
 * Hosts the camera controls flow for one device and camera inside a nested navigator whose first
 * screen is the controls menu. A view model scoped to that navigator supplies the state. Its
 * one-off events appear as snackbars, and an offline alert stays up as an indefinite snackbar. The
 * body shows an error view, a loading view or the nested screens, in that order of priority.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.screens.cameraControls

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
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.MqttConnectionErrorContent
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.MqttConnectionLoadingContent

data class CameraControlsRootScreen(
    private val deviceId: String,
    private val cameraId: String,
) : UniqueScreen() {

    @Composable
    override fun Content() {
        // Automatic disposal of nested navigators and steps is turned off. Finished screens are
        // disposed instead through disposeScreenAfterTransitionEnd below.
        Navigator(
            screen = CameraControlsMenuScreen(
                deviceId = deviceId,
                cameraId = cameraId
            ),
            disposeBehavior = NavigatorDisposeBehavior(
                disposeNestedNavigators = false,
                disposeSteps = false,
            ),
        ) { nestedNavigator ->
            val context = LocalContext.current
            // Scoping the model to the nested navigator lets screens pushed on it share one
            // instance. The assisted factory passes in both ids.
            val viewModel: CameraControlsViewModel =
                nestedNavigator.getNavigatorScreenModel<CameraControlsViewModel, CameraControlsViewModel.Factory> {
                    factory ->
                    factory.create(
                        deviceId = deviceId,
                        cameraId = cameraId
                    )
                }

            val state by viewModel.state.collectAsState()
            // Remembering the host keeps one instance across recompositions, so a snackbar being
            // shown is not lost when the state changes.
            val snackbarHostState = remember { SnackbarHostState() }

            // EventEffect runs the action for each new event and then calls consumeEvent, so a
            // message is not shown again on recomposition. Only ShowMessage events produce a
            // snackbar; any other event is consumed without being shown.
            EventEffect(
                event = state.event,
                onConsumed = viewModel::consumeEvent,
                action = { event ->
                    if (event is CameraControlsViewModel.Event.ShowMessage) {
                        snackbarHostState.showSnackbar(event.message)
                    }
                }
            )

            // For example, an enabled controller with showCameraOfflineAlert false gives false,
            // while a disabled controller alone gives true.
            val shouldShowOfflineAlert = !state.controllerEnabled || state.showCameraOfflineAlert

            // A change to either key restarts the effect, which cancels the suspended indefinite
            // showSnackbar call. An error takes priority, so the alert is dismissed even while the
            // camera is offline. The dismiss call clears whatever snackbar is current, including a
            // message snackbar.
            LaunchedEffect(shouldShowOfflineAlert, state.error) {
                if (state.error != null || !shouldShowOfflineAlert) {
                    snackbarHostState.currentSnackbarData?.dismiss()
                } else {
                    snackbarHostState.showSnackbar(
                        message = context.getString(R.string.camera_controls_camera_offline_alert),
                        duration = SnackbarDuration.Indefinite
                    )
                }
            }

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .systemBarsPadding(),
                contentAlignment = Alignment.TopStart
            ) {
                // Error is checked before loading, so an error during loading shows the error
                // view.
                when {
                    state.error != null -> MqttConnectionErrorContent(
                        deviceId = deviceId,
                        cameraId = cameraId,
                    )

                    state.isLoading -> MqttConnectionLoadingContent(
                        deviceId = deviceId,
                        cameraId = cameraId,
                    )

                    else -> ScreenTransition(
                        navigator = nestedNavigator,
                        defaultTransition = FadeSlideScreenTransition(),
                        disposeScreenAfterTransitionEnd = true
                    )
                }

                // Declared after the content in the Box, so the snackbar draws on top of it.
                SnackbarHost(
                    hostState = snackbarHostState,
                    modifier = Modifier.align(Alignment.BottomCenter),
                    snackbar = { snackbarData -> Snackbar(snackbarData) }
                )
            }
        }
    }
}
