/*
 * Shows a progress screen while a Wi-Fi camera registers, then routes the user based on the
 * outcome. The screen reads a view model shared across the navigator and reacts in two ways: to
 * state (a registered camera id) and to side-effect events (registered, failed, not added). It
 * pushes CameraUpdateStatusScreen once per registration. The hasNavigatedToCameraUpdate flag keeps
 * both trigger paths from pushing it twice. When that screen pops with a camera id,
 * HandleNavResult swaps the spinner for a check mark and then moves the parent navigator to
 * location selection.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.view

import android.content.Context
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
import androidx.compose.runtime.MutableState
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
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.getDataHolder
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.aboutCamera.view.CameraUpdateStatusBehaviour
import io.evsavan.zalravio.presentation.mobile.aboutCamera.view.CameraUpdateStatusScreen
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.viewModel.FCWifiRegistrationViewModel
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.viewModel.FCWifiRegistrationViewModel.Event
import io.evsavan.zalravio.presentation.mobile.locations.location.view.locationSelection.CameraPairingLocationSelectionScreen
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FCircularProgressIndicator
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

class FCWifiRegistrationConnectingProgressScreen : UniqueScreen() {
    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        val scope = rememberCoroutineScope()
        // Scoped to the navigator rather than to this screen, so earlier screens in the
        // registration flow share the same view model and its registration state.
        val screenModel = navigator.getNavigatorScreenModel<FCWifiRegistrationViewModel>()
        val state = screenModel.collectAsState()
        // True while registering, which shows the spinner and subtitle. It turns false only in
        // navigateToLocation, which shows the check mark and the "all set" title. It is held with
        // remember, so it is reset whenever this screen's composition is recreated.
        val isFirstStateBlock = remember { mutableStateOf(true) }
        // Used as the key of the LaunchedEffect below, so the effect runs again whenever the
        // registered id changes, for example from empty to an actual id.
        val cameraIdNeedToAddOnLocation = state.value.registeredCameraId

        // Runs each time this screen enters composition, including when it comes back after
        // CameraUpdateStatusScreen pops.
        HandleNavResult {
            navigateToLocation(scope, isFirstStateBlock, navigator, it)
        }

        // Handles an id that is already in state even if the CameraRegistered event was missed. On
        // first display the id is empty, so nothing happens.
        LaunchedEffect(cameraIdNeedToAddOnLocation) {
            if (!state.value.hasNavigatedToCameraUpdate &&
                state.value.registeredCameraId.isNotEmpty()
            ) {
                // The flag is set before pushing, so a CameraRegistered event arriving afterwards
                // sees it and skips a second push.
                screenModel.setHasNavigatedToCameraUpdate()
                navigateToCameraUpdate(navigator, state.value.registeredCameraId)
            }
        }

        screenModel.collectSideEffect { event ->
            when (event) {
                is Event.CameraRegistered -> {
                    // Same guard as the state path, so whichever path fires first wins and the
                    // other does nothing.
                    if (!state.value.hasNavigatedToCameraUpdate) {
                        screenModel.setHasNavigatedToCameraUpdate()
                        navigateToCameraUpdate(navigator, event.cameraId)
                    }
                }

                // Both failure events share one handler: a toast, then the flow restarts from the
                // start screen.
                Event.CameraRegistrationFailed -> {
                    onCameraPairError(context, navigator)
                }

                is Event.CameraNotAdded -> {
                    onCameraPairError(context, navigator)
                }

                else -> {}
            }
        }

        Box(
            modifier = Modifier
                .background(ZalravioTheme.colorScheme.surface)
                .fillMaxSize()
                .systemBarsPadding(),
            contentAlignment = Alignment.Center
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Box(modifier = Modifier.size(144.dp), contentAlignment = Alignment.Center) {
                    // Both branches take the same 144 dp size, so swapping spinner for check mark
                    // does not shift the layout.
                    when (isFirstStateBlock.value) {
                        true -> {
                            FCircularProgressIndicator(
                                modifier = Modifier.size(144.dp),
                                strokeWidth = 12.dp,
                            )
                        }

                        false -> Image(
                            painter = painterResource(id = R.drawable.ic_check_green), 
                            contentDescription = null,
                            modifier = Modifier.size(144.dp)
                        )
                    }
                }

                VSpacer(48.dp)
                FText(
                    text = when (isFirstStateBlock.value) {
                        true -> stringResource(R.string.fc_wifi_pairing_connecting_progress_title)
                        false -> stringResource(R.string.fc_wifi_pairing_connecting_progress_title_all_set)
                    },
                    style = ZalravioTheme.typography.headlineSmall,
                    color = ZalravioTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center
                )

                // The subtitle is shown only while registering. In the "all set" state only the
                // title remains.
                when (isFirstStateBlock.value) {
                    true -> {
                        VSpacer(8.dp)
                        FText(
                            text = stringResource(R.string.fc_wifi_pairing_connecting_progress_subtitle),
                            style = ZalravioTheme.typography.bodySmall,
                            color = ZalravioTheme.colorScheme.onSurface,
                            textAlign = TextAlign.Center
                        )
                    }

                    false -> {}
                }
            }
        }
    }

    @Composable
    fun HandleNavResult(
        onSuccess: (String) -> Unit
    ) {
        val navigator = LocalNavigator.currentOrThrow
        val dataHolder = navigator.getDataHolder()

        // Camera id handed back by CameraUpdateStatusScreen when it pops
        val popResult = dataHolder.getResult<String>("CameraUpdateStatusScreen")

        // Keyed on Unit, so it checks the result once per entry into composition. On the first
        // visit no result is stored yet, the value is null and onSuccess is not called.
        LaunchedEffect(Unit) {
            popResult.value?.let { result ->
                onSuccess(result)
            }
        }
    }

    /**
     * replaceAll clears the back stack, so Back cannot return to this failed progress screen.
     */
    private fun onCameraPairError(context: Context, navigator: Navigator) {
        Toast.makeText(
            context,
            context.getString(R.string.wired_camera_adding_error),
            Toast.LENGTH_SHORT
        ).show()
        navigator.replaceAll(FCWifiRegistrationStartScreen())
    }

    /**
     * PopWithResult makes the update screen pop back here and leave the camera id under the
     * "CameraUpdateStatusScreen" key read by HandleNavResult.
     */
    private fun navigateToCameraUpdate(navigator: Navigator, cameraId: String) {
        navigator.push(
            CameraUpdateStatusScreen(
                cameraId = cameraId,
                cameraUpdateStatusBehaviour = CameraUpdateStatusBehaviour.PopWithResult,
            )
        )
    }

    private fun navigateToLocation(
        scope: CoroutineScope,
        isFirstStateBlock: MutableState<Boolean>,
        navigator: Navigator,
        cameraId: String
    ) {
        // The flag flips before the delay, so the check mark and "all set" text stay visible for
        // the 1000 ms before leaving.
        isFirstStateBlock.value = false
        scope.launch {
            delay(1000L)
            // The replacement happens on the parent navigator, which holds this flow, so the
            // registration flow is replaced as a whole. If there is no parent, the safe call does
            // nothing and the screen stays on the check mark.
            navigator.parent?.replace(
                CameraPairingLocationSelectionScreen(
                    cameraIds = listOf(cameraId),
                    registeredByOwner = true
                )
            )
        }
    }
}
