/*
 * Shows a full-screen progress state while a wired camera registration runs, reacting to side
 * effects from the registration view model. On a registered event it pushes the camera update
 * status screen; once a camera id result is found under that screen's key, the spinner becomes a
 * green check and, after half a second, the parent navigator swaps in location selection for that
 * camera. On a failure or not-added event it shows a toast and resets the stack to the start
 * screen with the selected camera model. A local isLoading flag drives the icon, the title and the
 * subtitle.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.view

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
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
import io.evsavan.zalravio.application.utils.getDataHolder
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.aboutCamera.view.CameraUpdateStatusBehaviour
import io.evsavan.zalravio.presentation.mobile.aboutCamera.view.CameraUpdateStatusScreen
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.viewModel.FCWiredRegistrationViewModel
import io.evsavan.zalravio.presentation.mobile.locations.location.view.locationSelection.CameraPairingLocationSelectionScreen
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FCircularProgressIndicator
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

class FCWiredRegistrationConnectingProgressScreen : UniqueScreen() {

    @Composable
    fun HandleNavResult(onSuccess: (cameraId: String) -> Unit) {
        val navigator = LocalNavigator.currentOrThrow

        val newCam = navigator.getDataHolder().getResult<String>("CameraUpdateStatusScreen")

        // Keyed on Unit, so the value is checked once when this composable enters composition
        // rather than on every recomposition, and later changes to it are not seen by this effect.
        LaunchedEffect(Unit) {
            newCam.value?.let {
                onSuccess(it)
            }
        }
    }

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        // Scoped to the navigator rather than to this screen, so the instance outlives this
        // screen.
        val viewModel = navigator.getNavigatorScreenModel<FCWiredRegistrationViewModel>()
        val uiState = viewModel.collectAsState()
        val scope = rememberCoroutineScope()

        // Starts true and is only set to false by the nav-result callback below.
        val isLoading = remember { mutableStateOf(true) }

        HandleNavResult { cam ->
            isLoading.value = false
            scope.launch {
                // Keeps the check mark and the "all set" title visible for 500 ms before leaving
                // the screen.
                delay(500)
                // Uses the parent navigator so the whole registration flow is replaced; if there
                // is no parent, nothing happens and the check stays shown.
                navigator.parent?.replace(
                    CameraPairingLocationSelectionScreen(listOf(cam), true)
                )
            }
        }

        viewModel.collectSideEffect { event ->
            when (event) {
                is FCWiredRegistrationViewModel.Event.CameraRegistered -> {
                    // PopWithResult makes the status screen return to this one with a result,
                    // which HandleNavResult then picks up.
                    navigator.push(
                        CameraUpdateStatusScreen(
                            cameraId = event.cameraId,
                            cameraUpdateStatusBehaviour = CameraUpdateStatusBehaviour.PopWithResult
                        )
                    )
                }

                // Both failure events share the same toast-and-reset handling.
                FCWiredRegistrationViewModel.Event.CameraRegistrationFailed,
                is FCWiredRegistrationViewModel.Event.CameraNotAdded -> {
                    Toast.makeText(
                        context,
                        context.getString(R.string.wired_camera_adding_error),
                        Toast.LENGTH_SHORT
                    ).show()
                    // replaceAll clears the stack so back navigation cannot return to this
                    // progress screen, and restarts from the start screen with the model taken
                    // from the current UI state.
                    navigator.replaceAll(
                        FCWiredRegistrationStartScreen(
                            uiState.value.selectedZalravioCameraModel
                        )
                    )
                }
                else -> Unit
            }
        }


        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ZalravioTheme.colorScheme.surface)
                .systemBarsPadding(),
            contentAlignment = Alignment.Center
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier
                        .size(144.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The spinner and the check mark share the 144 dp size so the layout does not
                    // shift when loading ends.
                    if (isLoading.value) {
                        FCircularProgressIndicator(
                            Modifier.size(144.dp),
                            strokeWidth = 12.dp,
                        )
                    } else {
                        Image(
                            modifier = Modifier.size(144.dp),
                            painter = painterResource(R.drawable.ic_check_green),
                            contentDescription = null
                        )
                    }
                }

                VSpacer(48.dp)
                FText(
                    stringResource(
                        if (isLoading.value)
                            R.string.fc_wifi_pairing_connecting_progress_title
                        else
                            R.string.fc_wifi_pairing_connecting_progress_title_all_set
                    ),
                    style = ZalravioTheme.typography.headlineSmall,
                    color = ZalravioTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center
                )

                // The subtitle and its spacer only appear while loading.
                if (isLoading.value) {
                    VSpacer(8.dp)
                    FText(
                        stringResource(R.string.fc_wifi_pairing_connecting_progress_subtitle),
                        style = ZalravioTheme.typography.bodySmall,
                        color = ZalravioTheme.colorScheme.onSurface,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}
