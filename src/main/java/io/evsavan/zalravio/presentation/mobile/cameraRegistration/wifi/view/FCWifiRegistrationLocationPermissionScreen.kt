/*
 * Shows an explanation step that asks for a location permission during camera Wi-Fi registration,
 * and lets the view model decide when the system prompt appears. The screen reads the permission
 * key from the view model's state and sends each permission result back to the view model. It also
 * handles the view model's side effects: one launches the system request, and the other replaces
 * this screen with network selection.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.viewModel.FCWifiRegistrationLocationPermissionViewModel
import io.evsavan.zalravio.ui.component.ExplanationStepScreenContent
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

class FCWifiRegistrationLocationPermissionScreen : UniqueScreen() {
    @OptIn(ExperimentalPermissionsApi::class)
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val viewModel = getViewModel<FCWifiRegistrationLocationPermissionViewModel>()
        val state by viewModel.collectAsState()
        // The result callback is remembered so the same lambda survives recomposition. The granted
        // flag is ignored, so the view model only learns that a result arrived.
        val permissionState = rememberPermissionState(
            permission = state.locationPermissionKey,
            onPermissionResult = remember {{ _: Boolean ->
                viewModel.onLocationPermissionResult()
            }}
        )

        viewModel.collectSideEffect { effect ->
            when (effect) {
                FCWifiRegistrationLocationPermissionViewModel.Event.LaunchLocationPermissionRequest -> permissionState.launchPermissionRequest()
                // Replacing rather than pushing means that going back from network selection skips
                // this permission step.
                FCWifiRegistrationLocationPermissionViewModel.Event.NavNext -> navigator.replace(FCWifiRegistrationNetworkSelectionScreen())
            }
        }

        // The main button only notifies the view model. The system prompt opens later, through the
        // LaunchLocationPermissionRequest effect handled above.
        ExplanationStepScreenContent(
            onBackClick = remember(navigator) {{
                // Nothing left to pop here, so leave via the parent navigator
                if (!navigator.pop()){
                    // If there is no parent navigator, the back tap does nothing.
                    navigator.parent?.pop()
                }
            }},
            imageData = R.drawable.img_fc_wifi_pairing_location_permission,
            title = stringResource(R.string.fc_wifi_pairing_location_permission_title),
            subtitle = stringResource(R.string.fc_wifi_pairing_location_permission_subtitle),
            mainButtonTitle = stringResource(R.string.fc_wifi_pairing_location_permission_main_button),
            onMainClick = remember {{ viewModel.onContinueClick() }}
        )
    }
}
