/*
 * Shows the waiting state of wired camera pairing and reacts to the pairing view model's one-off
 * events. The screen model comes from the navigator, so it is the same instance the other wired
 * pairing screens use. Its events flow is collected, which flips a local loading flag and drives
 * navigation. While loading, a spinner, a title and a subtitle are shown. After a successful
 * registration, a green check and the "all set" title replace them for half a second before the
 * parent navigator moves on to location selection, while a failure shows a toast and restarts the
 * flow at the start screen.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.wired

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
import androidx.compose.runtime.collectAsState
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
import cafe.adriel.voyager.hilt.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.cameraGroups.presentation.location.view.locationSelection.CameraPairingLocationSelectionScreen
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.wired.viewmodel.FCWiredCameraPairingViewModel
import io.evsavan.zalravio.ui.FCircularProgressIndicator
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

class FCWiredCameraPairingConnectingProgressScreen : UniqueScreen() {
    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow

        // Shared with the other wired pairing screens of this navigator
        val viewModel = navigator.getNavigatorScreenModel<FCWiredCameraPairingViewModel>()
        // Read through the State delegate, so the failure branch uses whatever camera type is
        // current when the event arrives.
        val zalravioCameraType by viewModel.selectedZalravioCameraType.collectAsState()

        // Not keyed, so it survives recompositions of this screen. It starts true, so the spinner
        // shows until a CameraRegistered event arrives.
        val isLoading = remember {
            mutableStateOf(true)
        }

        // Keyed on the view model, so recomposition does not restart collection. collectLatest
        // cancels the handling of an event when a newer one arrives; for example, a second event
        // during the 500 ms delay cancels the pending replace.
        LaunchedEffect(viewModel) {
            viewModel.events.collectLatest { event ->
                when (event) {
                    is FCWiredCameraPairingViewModel.Event.CameraRegistered -> {
                        // The flag is cleared before the delay so the check and "all set" title
                        // are drawn during the 500 ms pause.
                        isLoading.value = false
                        delay(500)
                        // Navigation happens on the parent navigator, replacing the whole nested
                        // pairing flow. If there is no parent, nothing navigates and the check
                        // stays on screen.
                        navigator.parent?.replace(CameraPairingLocationSelectionScreen(event.cameraId))
                    }
                    is FCWiredCameraPairingViewModel.Event.CameraNotCreated -> {
                        Toast.makeText(
                            context,
                            context.getString(R.string.wired_camera_adding_error),
                            Toast.LENGTH_SHORT
                        ).show()
                        // replaceAll empties the nested stack, so back cannot return to this
                        // progress screen after the failure.
                        navigator.replaceAll(FCWiredCameraPairingStartScreen(zalravioCameraType))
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
                // The fixed 144 dp box holds either the 108 dp spinner or the check image, so
                // swapping them does not shift the text below.
                Box(
                    modifier = Modifier.size(144.dp),
                    contentAlignment = Alignment.Center
                ) {
                    if (isLoading.value) {
                        FCircularProgressIndicator(
                            modifier = Modifier.size(108.dp),
                            strokeWidth = 12.dp
                        )
                    } else {
                        Image(
                            painter = painterResource(id = R.drawable.ic_check_green_144),
                            contentDescription = null
                        )
                    }
                }

                VSpacer(48.dp)

                // The title switches on the same flag as the icon, so both change in the same
                // recomposition.
                FText(
                    text = stringResource(
                        if (isLoading.value) R.string.fc_wifi_pairing_connecting_progress_title
                        else R.string.fc_wifi_pairing_connecting_progress_title_all_set
                    ),
                    style = ZalravioTheme.typography.headlineSmall,
                    color = ZalravioTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center
                )

                // The subtitle and its 8 dp gap exist only while loading, so the finished state
                // shows just the check and the title.
                if (isLoading.value) {
                    VSpacer(8.dp)

                    FText(
                        text = stringResource(R.string.fc_wifi_pairing_connecting_progress_subtitle),
                        style = ZalravioTheme.typography.bodySmall,
                        color = ZalravioTheme.colorScheme.onSurface,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}
