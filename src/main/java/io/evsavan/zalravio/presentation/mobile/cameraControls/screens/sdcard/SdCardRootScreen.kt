/*
 * Hosts a nested navigator that starts at the SD-card settings main screen and scopes one view
 * model to that navigator, so every screen pushed onto it reads the same state. The collected
 * state feeds two paths: one-shot events become a short snackbar or an error dialog, and the
 * controller-enabled flag shows or dismisses an indefinite snackbar. One SnackbarHostState serves
 * both paths, and three remembered dialog fields are written by the event handler and read by the
 * dialog at the end.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.screens.sdcard

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import cafe.adriel.voyager.hilt.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.NavigatorDisposeBehavior
import cafe.adriel.voyager.transitions.ScreenTransition
import de.palm.composestateevents.EventEffect
import io.evsavan.zalravio.application.utils.navigator.FadeSlideScreenTransition
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraControls.screens.cameraControls.CameraControlsViewModel
import io.evsavan.zalravio.ui.component.FAlertDialog

/**
 * Entry-point screen that hosts the SD-card settings navigator.
 *
 * Owns the [CameraControlsViewModel] shared by all SD-card sub-screens and displays
 * snackbar notifications sourced from [CameraControlsViewModel.state].
 */
class SdCardRootScreen(private val deviceId: String, private val cameraId: String) : UniqueScreen() {
    @Composable
    override fun Content() {
        // Captured during composition because the LaunchedEffect block below is not composable and
        // cannot call stringResource.
        val context = LocalContext.current
        // With step disposal off, ScreenTransition below disposes a popped screen only after its
        // exit animation ends, so the outgoing screen stays alive while it animates.
        Navigator(
            SdCardSettingsMainScreen(deviceId, cameraId),
            disposeBehavior = NavigatorDisposeBehavior(
                disposeSteps = false
            )
        ) { navigator ->
            val viewModel = navigator.getNavigatorScreenModel<CameraControlsViewModel, CameraControlsViewModel.Factory> { factory ->
                factory.create(deviceId, cameraId)
            }
            // Recomposes this navigator content whenever the view model emits a new state.
            val state by viewModel.state.collectAsState()
            // SnackbarHostState shows one snackbar at a time, so a ShowMessage snackbar waits
            // while the indefinite disabled-controller snackbar is on screen.
            val snackbarHostState = remember { SnackbarHostState() }
            // These three values are only remembered, so they survive recomposition but are not
            // saved across recreation of the composition.
            val showErrorAlert = remember { mutableStateOf(false) }
            val errorDialogTitle = remember { mutableStateOf("") }
            val errorDialogMessage = remember { mutableStateOf("") }

            // Each event is shown once and then cleared through consumeEvent, so a recomposition
            // does not show the same message or error dialog again. ShowMessage suspends here
            // until its snackbar times out or is dismissed, because the duration is Short.
            EventEffect(state.event, viewModel::consumeEvent) { event ->
                when (event) {
                    is CameraControlsViewModel.Event.ShowMessage -> snackbarHostState.showSnackbar(
                        message = event.message,
                        duration = SnackbarDuration.Short,
                    )

                    is CameraControlsViewModel.Event.ShowError -> {
                        // A null title or message is shown as an empty string.
                        errorDialogTitle.value = event.title ?: ""
                        errorDialogMessage.value = event.message ?: ""
                        // Set last, after the title and message are in place.
                        showErrorAlert.value = true
                    }

                    else -> {}
                }
            }

            // Persistently informs the user if the camera settings controller is disabled.
            LaunchedEffect(state.controllerEnabled) {
                // Only an explicit false shows the notice; a null value takes the dismiss branch
                // like true.
                if (state.controllerEnabled == false) {
                    // This call suspends until the snackbar is dismissed. When the flag changes,
                    // the effect restarts and this coroutine is cancelled.
                    snackbarHostState.showSnackbar(
                        message = context.getString(R.string.camera_settings_disabled_message),
                        duration = SnackbarDuration.Indefinite,
                    )
                } else {
                    // Dismisses whatever snackbar is current, including a short event message.
                    snackbarHostState.currentSnackbarData?.dismiss()
                }
            }

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .systemBarsPadding(),
                contentAlignment = Alignment.TopStart
            ) {
                // Renders the navigator's current screen with the fade-slide animation.
                ScreenTransition(
                    navigator = navigator,
                    defaultTransition = FadeSlideScreenTransition(),
                    disposeScreenAfterTransitionEnd = true
                )

                // Declared after the transition content, so the snackbar is drawn above the
                // screens.
                SnackbarHost(
                    modifier = Modifier.align(alignment = Alignment.BottomCenter),
                    hostState = snackbarHostState,
                    snackbar = { data -> Snackbar(snackbarData = data) }
                )
            }

            // Dismissing only clears the show flag. The old title and message stay until the next
            // ShowError overwrites them.
            FAlertDialog(
                show = showErrorAlert.value,
                title = errorDialogTitle.value,
                message = errorDialogMessage.value,
                confirmButtonTitle = stringResource(R.string.subscription_payment_methods_error_button),
                dismissButtonTitle = null,
                onDismiss = { showErrorAlert.value = false }
            )
        }
    }
}
