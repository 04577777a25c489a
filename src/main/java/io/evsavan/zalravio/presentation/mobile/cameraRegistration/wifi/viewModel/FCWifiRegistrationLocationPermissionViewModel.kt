/*
 * Backs the screen that asks for location permission before Wi-Fi camera registration, using an
 * Orbit MVI container. State holds the permission string to request, and one-shot Events tell the
 * screen to move on or launch the system prompt. On creation, the default permission is replaced
 * by whatever the checker requires.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.evsavan.zalravio.application.utils.permissions.PermissionsChecker
import javax.inject.Inject
import kotlinx.coroutines.Job
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

class FCWifiRegistrationLocationPermissionViewModel @Inject constructor(
    private val permissionsChecker: PermissionsChecker
) : ViewModel(), ContainerHost<FCWifiRegistrationLocationPermissionViewModel.State, FCWifiRegistrationLocationPermissionViewModel.Event> {
    data class State(
        val locationPermissionKey: String = "android.permission.ACCESS_COARSE_LOCATION"
    )

    sealed interface Event {
        data object NavNext : Event
        data object LaunchLocationPermissionRequest : Event
    }

    override val container: Container<State, Event> = viewModelScope.container<State, Event>(
        initialState = State(),
        onCreate = {
            reduce {
                // The screen should read locationPermissionKey from state rather than assume the
                // coarse-location default.
                state.copy(
                    locationPermissionKey = permissionsChecker.getRequiredLocationPermission()
                )
            }
        }
    )

    /**
     * The outcome is never inspected, so navigation proceeds whether the user granted or denied.
     */
    fun onLocationPermissionResult(): Job = intent {
        postSideEffect(Event.NavNext)
    }

    fun onContinueClick(): Job = intent {
        // When scanning is already allowed, the prompt is skipped entirely.
        if (permissionsChecker.wifiScanAllowed()) {
            postSideEffect(Event.NavNext)
        } else {
            postSideEffect(Event.LaunchLocationPermissionRequest)
        }
    }
}
