/*
 * Shows a progress screen while a phone is registered as a camera, then moves on to picking a
 * location for it. The view model is scoped to the navigator rather than to this screen, so other
 * screens in the same navigator can share its registration state and events. Its state switches
 * the spinner and title to a check mark and an "all set" title. Its events either send the user
 * back to the start screen with a toast, or replace the parent navigator's screen with location
 * selection. When a cameraId is passed in, the screen moves to location selection by itself after
 * one second, without waiting for an event.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.cameraphone.view

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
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
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.cameraphone.viewmodel.CameraphoneRegistrationViewModel
import io.evsavan.zalravio.presentation.mobile.locations.location.view.locationSelection.CameraPairingLocationSelectionScreen
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FCircularProgressIndicator
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.coroutines.delay
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * A non-null cameraId makes the screen navigate by itself on entry. With null, only a
 * CameraRegistered event moves the flow forward.
 */
data class CameraphoneRegistrationConnectingProgressScreen(
    private val cameraId: String? = null
) : UniqueScreen() {

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        val viewModel = navigator.getNavigatorScreenModel<CameraphoneRegistrationViewModel>()
        val state by viewModel.collectAsState()

        // replaceAll clears this navigator's whole stack, so the flow restarts at the start screen
        // with nothing left beneath it.
        fun onCameraPairError(context: Context, navigator: Navigator) {
            Toast.makeText(
                context,
                context.getString(R.string.wired_camera_adding_error),
                Toast.LENGTH_LONG
            ).show()
            navigator.replaceAll(CameraphoneRegistrationStartScreen())
        }

        // Both error events take the same path; a registered camera leads on to location selection
        // after one second.
        viewModel.collectSideEffect {
            when (it) {
                is CameraphoneRegistrationViewModel.Event.UnexpectedError,
                is CameraphoneRegistrationViewModel.Event.CameraNotCreated ->
                    onCameraPairError(context, navigator)

                is CameraphoneRegistrationViewModel.Event.CameraRegistered -> {
                    // The pause runs inside the collector, so any later event is not handled until
                    // the second has passed.
                    delay(1000)
                    // The parent navigator's current screen is replaced, which removes this whole
                    // nested flow. If there is no parent, nothing happens and the screen stays.
                    navigator.parent?.replace(
                        CameraPairingLocationSelectionScreen(listOf(it.cameraId), true)
                    )
                }
            }
        }
        // Keyed on the view model, so the effect does not restart on recomposition. For example,
        // with a cameraId set, one second after entry the parent shows location selection for a
        // one-element list holding that id, with the flag set to true.
        LaunchedEffect(viewModel) {
            if (cameraId == null) return@LaunchedEffect
            delay(1000)
            navigator.parent?.replace(
                CameraPairingLocationSelectionScreen(
                    listOf(cameraId), true
                )
            )
        }
        Scaffold(
            topBar = {
                FTopAppBar(
                    onBackClick = { navigator.pop() }
                )
            },
            containerColor = ZalravioTheme.colorScheme.surface,
        ) { paddingValues ->
            Box(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The spinner and the check mark both fill this fixed 144 dp box, so the
                    // layout below does not shift when one replaces the other.
                    Box(
                        modifier = Modifier.size(144.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // The same flag also picks the title text below, so the icon and the title
                        // always change together.
                        if (state.cameraRegistrationInProgress) {
                            FCircularProgressIndicator(
                                modifier = Modifier.size(144.dp),
                                strokeWidth = 12.dp
                            )
                        } else {
                            Image(
                                painterResource(R.drawable.ic_check_green),
                                contentDescription = null,
                                modifier = Modifier.size(144.dp)
                            )
                        }

                    }
                    VSpacer(48.dp)
                    FText(
                        text = stringResource(
                            if (state.cameraRegistrationInProgress) R.string.fc_wifi_pairing_connecting_progress_title
                            else R.string.fc_wifi_pairing_connecting_progress_title_all_set
                        ),
                        textStyle = ZalravioTheme.typography.headlineSmall,
                        color = ZalravioTheme.colorScheme.onSurface,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}
