/*
 * Turns a camera controller's flows into Orbit screen state and one-off events, and turns UI calls
 * into controller actions. When the container starts, it records the camera screen type and
 * launches several long-running intents. Controller state, commands and settings fill State or
 * become Restart and NavToRegistration events. Rotation changes from the UI go into state. A
 * separate collector waits until the stream has reached Initialized before it sends the derived
 * surface angle to the controller.
 */
package io.evsavan.zalravio.presentation.mobile.cameraphone.viewModel

import android.view.Surface
import android.view.SurfaceView
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.hilt.ScreenModelFactory
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed
import io.evsavan.cameraphone.domain.CameraphoneController
import io.evsavan.cameraphone.domain.models.CameraphoneCommand
import io.evsavan.cameraphone.domain.models.CameraphoneState
import io.evsavan.zalravio.application.utils.permissions.PermissionsChecker
import io.evsavan.zalravio.main.domain.model.ScreenType
import io.evsavan.zalravio.main.domain.repository.MainScreenTypeRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

class CameraphoneViewModel @AssistedInject constructor(
    private val cameraphoneController: CameraphoneController,
    private val mainScreenTypeRepository: MainScreenTypeRepository,
    private val permissionsChecker: PermissionsChecker,
    @Assisted("deviceRotation") private val initialDeviceRotation: Int,
    @Assisted("deviceCameraOrientation") private val deviceCameraOrientation: Int,
) : ScreenModel, ContainerHost<CameraphoneViewModel.State, CameraphoneViewModel.Event> {

    data class State(
        val cameraphoneState: CameraphoneState = CameraphoneState.Connecting,
        val microphoneEnabled: Boolean = true,
        val deviceRotation: Int,
        val events: StateEventWithContent<Event> = consumed()
    )

    interface Event {
        data object NavToRegistration : Event
        data object Restart : Event
    }

    @AssistedFactory
    interface Factory : ScreenModelFactory {
        fun create(
            @Assisted("deviceRotation") initialDeviceRotation: Int,
            @Assisted("deviceCameraOrientation") deviceCameraOrientation: Int,
        ): CameraphoneViewModel
    }

    /**
     * The lambda is Orbit's onCreate, so the screen type is saved and every listener is launched
     * once, the first time the container is used.
     */
    override val container: Container<State, Event> =
        screenModelScope.container<State, Event>(State(deviceRotation = initialDeviceRotation)) {
            mainScreenTypeRepository.saveType(ScreenType.CAMERA)
            listenCameraphoneInitialization()
            listenCameraphoneState()
            listenCommands()
            listenSettings()
            listenScreenOrientationChanges()
        }

    /**
     * Written by the initialization listener and polled by the rotation collector; it only ever
     * goes from false to true.
     */
    private var streamInitialized = false
    /**
     * Odd multiples of 90 count as portrait: 90 gives 1 % 2 = 1 (true), 180 gives 2 % 2 = 0
     * (false), 270 gives 3 % 2 = 1 (true).
     */
    private val cameraDefaultIsPortrait: Boolean = deviceCameraOrientation / 90 % 2 > 0

    private fun listenCameraphoneInitialization() = intent {
        repeatOnSubscription {
            cameraphoneController.state.collect { state ->
                if (state is CameraphoneState.Initialized) {
                    streamInitialized = true
                    // Cancels the collecting scope, because only the first Initialized state
                    // matters for the flag.
                    cancel()
                }
            }
        }
    }

    private fun listenCameraphoneState() = intent {
        // Collection runs only while the container has subscribers and restarts on each new
        // subscription.
        repeatOnSubscription {
            cameraphoneController.state.collect { cameraphoneState ->
                reduce { state.copy(cameraphoneState = cameraphoneState) }
                // The event is posted every time NotRegistered is emitted, not just the first
                // time.
                if (cameraphoneState is CameraphoneState.NotRegistered) {
                    postSideEffect(Event.NavToRegistration)
                }
            }
        }
    }

    private fun listenCommands() = intent {
        repeatOnSubscription {
            cameraphoneController.commandsFlow.collect { command ->
                when (command) {
                    CameraphoneCommand.Restart -> postSideEffect(Event.Restart)
                }
            }
        }
    }

    private fun listenSettings() = intent {
        // Not wrapped in repeatOnSubscription, so settings keep being collected even with no
        // subscribers.
        cameraphoneController.settingsFlow.collect { settings ->
            reduce { state.copy(microphoneEnabled = settings.microphone?.enable == true) }
        }
    }

    private fun listenScreenOrientationChanges() = intent {
        // distinctUntilChanged lets the initial rotation through, then only real changes.
        container.stateFlow.map { it.deviceRotation }
            .distinctUntilChanged().collect { rotation ->
                // The surface rotation can only be applied once the stream is up
                while (!streamInitialized) {
                    // Collection is sequential, so rotations that arrive during this polling wait
                    // behind it and are applied in order afterwards.
                    delay(500)
                }
                cameraphoneController.setSurfaceRotation(getSurfaceAngle(rotation))
            }
    }

    fun startPreview(surfaceView: SurfaceView) = intent {
        cameraphoneController.startPreview(surfaceView)
    }

    fun stopPreview() = intent {
        cameraphoneController.stopPreview()
    }

    fun switchMicrophone() = intent {
        // The flag changes only when settingsFlow reports new settings, not as a direct result of
        // this call.
        val isEnabled = state.microphoneEnabled

        cameraphoneController.switchMicrophone(enabled = !isEnabled)
    }

    fun switchCamera() = intent {
        cameraphoneController.switchCamera()
    }

    fun updatePreview(width: Int, height: Int) = intent {
        cameraphoneController.updatePreview(width, height)
    }

    fun unregisterCameraphone() {
        // Runs on the calling thread rather than inside an intent.
        return cameraphoneController.unregisterCameraphone()
    }

    fun updateRotation(rotation: Int) = intent {
        // Changing deviceRotation wakes the rotation collector, which then updates the
        // controller's surface.
        reduce { state.copy(deviceRotation = rotation) }
    }

    fun hasRequiredPermissions(): Boolean {
        return permissionsChecker.hasCameraPermissions()
    }

    /**
     * For example, ROTATION_0 gives 90 with a portrait-default camera and 0 otherwise.
     * Unrecognised values are treated like ROTATION_270.
     */
    private fun getSurfaceAngle(rotation: Int) = when (rotation) {
        Surface.ROTATION_0 -> if (cameraDefaultIsPortrait) 90 else 0
        Surface.ROTATION_90 -> if (cameraDefaultIsPortrait) 0 else 90
        Surface.ROTATION_180 -> if (cameraDefaultIsPortrait) 90 else 0
        Surface.ROTATION_270 -> if (cameraDefaultIsPortrait) 180 else 270
        else -> if (cameraDefaultIsPortrait) 180 else 270
    }
}
