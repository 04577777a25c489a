/*
 * Shows a waiting screen while a Wi-Fi camera pairing finishes, then moves on according to what
 * the shared pairing view model reports. When the view model publishes a non-empty camera id, the
 * screen swaps the spinner for a check mark, waits one second, and hands that id to the location
 * selection screen on the parent navigator. When the view model emits a CameraNotCreated event
 * instead, it shows an error toast and restarts the flow from the pairing start screen. Both
 * reactions run in one effect tied to the view model and change the UI through a single loading
 * flag.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.wifi

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.cameraGroups.presentation.location.view.locationSelection.CameraPairingLocationSelectionScreen
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.FCWifiPairingViewModel
import io.evsavan.zalravio.ui.FCircularProgressIndicator
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class FCWifiPairingConnectingProgressScreen: UniqueScreen() {
    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        // The screen model is scoped to the navigator, so this screen reads the same
        // FCWifiPairingViewModel instance as the other screens in that navigator.
        val viewModel: FCWifiPairingViewModel = navigator.getNavigatorScreenModel()
        // Starts in the finished state if a camera id was already published before this screen was
        // composed, so the UI does not flash the spinner first.
        var isLoading by remember { mutableStateOf(viewModel.registeredCameraId.value.isBlank()) }

        // Keyed on the view model, so both collectors start once and are cancelled when the screen
        // leaves composition or the view model instance changes.
        LaunchedEffect(viewModel) {
            // Each flow gets its own child coroutine because collect suspends, so a single
            // coroutine would never reach the second collector.
            launch {
                viewModel.registeredCameraId.collectLatest { cameraId ->
                    if (cameraId.isNotEmpty()) {
                        isLoading = false
                        // Keeps the check mark visible for one second before leaving. Because
                        // collectLatest is used, a new id arriving during this delay cancels the
                        // pending navigation and restarts it with the newer id.
                        delay(1000)
                        // Replaces this whole navigator on its parent. If there is no parent
                        // navigator, nothing happens and the check mark stays on screen.
                        navigator.parent?.replace(CameraPairingLocationSelectionScreen(cameraId))
                    }
                }
            }

            launch {
                viewModel.events.collectLatest {
                    if (it is FCWifiPairingViewModel.Event.CameraNotCreated) {
                        onCameraPairError(context, navigator)
                    }
                }
            }
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ZalravioTheme.colorScheme.surface),
            contentAlignment = Alignment.Center
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier.size(144.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // The fixed 144 dp box keeps the layout from shifting when the 108 dp spinner
                    // is swapped for the check image.
                    if (isLoading) {
                        FCircularProgressIndicator(Modifier.size(108.dp), 12.dp)
                    } else {
                        Image(
                            painter = painterResource(R.drawable.ic_check_green_144),
                            contentDescription = null,
                        )
                    }
                }
                VSpacer(48.dp)
                FText(
                    text = stringResource(
                        if (isLoading) {
                            R.string.fc_wifi_pairing_connecting_progress_title
                        } else {
                            R.string.fc_wifi_pairing_connecting_progress_title_all_set
                        }
                    ),
                    style = ZalravioTheme.typography.headlineSmall,
                    textAlign = TextAlign.Center,
                    color = ZalravioTheme.colorScheme.onSurface
                )
                // The subtitle is only shown while waiting, so the finished state has just the
                // icon and the "all set" title.
                if (isLoading) {
                    VSpacer(8.dp)
                    FText(
                        text = stringResource(R.string.fc_wifi_pairing_connecting_progress_subtitle),
                        textAlign = TextAlign.Center,
                        style = ZalravioTheme.typography.bodySmall,
                        color = ZalravioTheme.colorScheme.onSurface,
                    )
                }
            }
        }
    }

    /**
     * Called from the event collector, so it receives the context and navigator captured during
     * composition.
     */
    private fun onCameraPairError(context: Context, navigator: Navigator) {
        Toast.makeText(
            context,
            context.getString(R.string.wired_camera_adding_error),
            Toast.LENGTH_SHORT,
        ).show()
        // Clears this navigator's whole back stack, so back navigation cannot return to the failed
        // progress screen.
        navigator.replaceAll(FCWifiPairingStartScreen())
    }
}
