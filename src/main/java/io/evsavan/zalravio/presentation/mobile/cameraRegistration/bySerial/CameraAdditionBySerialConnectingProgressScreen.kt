/*
 * Shows the progress of registering a camera by serial, then shows a success check mark and moves
 * on to location selection. The screen model is built from the registration token. Its state's
 * registeredCameraId drives both the local loading flag and the navigation. A failure side effect
 * instead shows a toast and returns this navigator to its root.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.bySerial

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.bySerial.viewModel.CameraRegistrationBySerialViewModel
import io.evsavan.zalravio.presentation.mobile.locations.location.view.locationSelection.CameraPairingLocationSelectionScreen
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FCircularProgressIndicator
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.coroutines.delay
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * registrationToken is passed to the view model factory and is the only input this screen needs.
 */
class CameraAdditionBySerialConnectingProgressScreen(
    val registrationToken: String,
) : UniqueScreen() {

    @Composable
    override fun Content() {
        val context = LocalContext.current
        // Throws if no Voyager navigator is provided in the composition.
        val navigator = LocalNavigator.currentOrThrow
        // The Hilt factory lambda runs only when the screen model is first created for this
        // screen, so the token is read once.
        val viewModel =
            getScreenModel<CameraRegistrationBySerialViewModel, CameraRegistrationBySerialViewModel.Factory> { factory ->
                factory.create(registrationToken)
            }
        val state by viewModel.collectAsState()
        // remember computes the initial value only once, from the first state seen; after that,
        // only the effect below changes it, and it never goes back to true.
        val isLoading = remember { mutableStateOf(state.registeredCameraId.isBlank()) }

        // Keyed on the camera id, so a new id restarts the effect and cancels any pending delay
        // from the previous run.
        LaunchedEffect(state.registeredCameraId) {
            if (state.registeredCameraId.isNotEmpty()) {
                // Show the success state for a moment before moving on to location selection
                isLoading.value = false
                // Keeps the check mark and the "all set" title visible for one second before
                // leaving.
                delay(1000)
                // Uses replace on the parent navigator, so this screen is not on the back stack
                // afterwards; if there is no parent, the safe call skips navigation.
                navigator.parent?.replace(
                    CameraPairingLocationSelectionScreen(
                        cameraIds = listOf(state.registeredCameraId),
                        registeredByOwner = true
                    )
                )
            }
        }

        // Only registration failure is handled; any other event is ignored here.
        viewModel.collectSideEffect { event ->
            when (event) {
                is CameraRegistrationBySerialViewModel.Event.CameraRegistrationFailed -> {
                    Toast.makeText(
                        context,
                        context.getString(R.string.wired_camera_adding_error),
                        Toast.LENGTH_SHORT
                    ).show()
                    // Pops this screen's own navigator, not the parent, back to its root screen.
                    navigator.popUntilRoot()
                }
                else -> Unit
            }
        }

        Box(
            modifier = Modifier
                .background(ZalravioTheme.colorScheme.surface)
                .fillMaxSize()
                .systemBarsPadding(),
            contentAlignment = Alignment.Center,
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A fixed 144 dp box holds either the spinner or the check image, so swapping them
                // does not shift the text below.
                Box(
                    modifier = Modifier.size(144.dp),
                    contentAlignment = Alignment.Center
                ) {
                    if (isLoading.value) {
                        FCircularProgressIndicator(
                            modifier = Modifier.size(144.dp),
                            strokeWidth = 12.dp
                        )
                    } else {
                        Image(
                            painter = painterResource(R.drawable.ic_check_green),
                            contentDescription = null,
                            modifier = Modifier.size(144.dp),
                        )
                    }
                }
                VSpacer(48.dp)
                // The title follows the same loading flag as the icon, so the two always change
                // together.
                FText(
                    text = if (isLoading.value) {
                        stringResource(R.string.fc_wifi_pairing_connecting_progress_title)
                    } else {
                        stringResource(R.string.fc_wifi_pairing_connecting_progress_title_all_set)
                    },
                    style = ZalravioTheme.typography.headlineSmall,
                    color = ZalravioTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center
                )
                // The subtitle and its 8 dp spacer appear only while loading, so the success state
                // shows just the title.
                if (isLoading.value) {
                    VSpacer(8.dp)
                    FText(
                        text = stringResource(id = R.string.fc_wifi_pairing_connecting_progress_subtitle),
                        style = ZalravioTheme.typography.bodySmall,
                        color = ZalravioTheme.colorScheme.onSurface,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}
