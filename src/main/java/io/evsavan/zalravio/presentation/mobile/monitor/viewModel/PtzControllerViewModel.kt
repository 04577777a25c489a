/*
 * Drives a pan, tilt and zoom control panel for one device. The Orbit container copies the
 * device's ptz capability flags into State while the state is observed. The four handlers forward
 * start or stop commands for that device to the send use case. The deviceId is supplied through
 * the assisted Factory when the screen model is created.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.hilt.ScreenModelFactory
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.evsavan.zalravio.cameraControls.domain.model.PanTiltDirection
import io.evsavan.zalravio.cameraControls.domain.model.PtzCommandAction
import io.evsavan.zalravio.cameraControls.domain.model.PtzType
import io.evsavan.zalravio.cameraControls.domain.model.ZoomDirection
import io.evsavan.zalravio.cameraControls.domain.usecase.GetCameraControlsFlowUseCase
import io.evsavan.zalravio.cameraControls.domain.usecase.SendPtzCommandUseCase
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

class PtzControllerViewModel @AssistedInject constructor(
    private val getCameraControlsFlowUseCase: GetCameraControlsFlowUseCase,
    private val sendPtzCommandUseCase: SendPtzCommandUseCase,
    @Assisted("deviceId") private val deviceId: String,
) : ScreenModel, ContainerHost<PtzControllerViewModel.State, Nothing> {

    override val container: Container<State, Nothing> = screenModelScope.container<State, Nothing>(
        initialState = State(),
    ) {
        // The collection runs only while the container has subscribers, and it restarts from a new
        // use-case call each time a subscription begins.
        repeatOnSubscription {
            // A failed result or one with no ptz section is skipped, so the state keeps its last
            // flags, which start out all false.
            getCameraControlsFlowUseCase(deviceId).collect { result ->
                result.getOrNull()?.ptz?.let { ptz ->
                    reduce {
                        state.copy(
                            panEnabled = ptz.panEnabled,
                            tiltEnabled = ptz.tiltEnabled,
                            zoomEnabled = ptz.zoomEnabled,
                        )
                    }
                }
            }
        }
    }

    /**
     * Start calls pass the direction as the trailing positional argument, while both stop calls
     * send no direction.
     */
    fun onPanTiltStart(direction: PanTiltDirection) {
        sendPtzCommandUseCase(
            deviceId = deviceId,
            ptzType = PtzType.PanTilt,
            action = PtzCommandAction.start,
            direction,
        )
    }

    fun onPanTiltStop() {
        sendPtzCommandUseCase(
            deviceId = deviceId,
            ptzType = PtzType.PanTilt,
            action = PtzCommandAction.stop,
        )
    }

    fun onZoomStart(direction: ZoomDirection) {
        sendPtzCommandUseCase(
            deviceId = deviceId,
            ptzType = PtzType.Zoom,
            action = PtzCommandAction.start,
            direction,
        )
    }

    fun onZoomStop() {
        sendPtzCommandUseCase(
            deviceId = deviceId,
            ptzType = PtzType.Zoom,
            action = PtzCommandAction.stop,
        )
    }

    /**
     * Every flag defaults to false, so the controls read as unavailable until the first result
     * carrying ptz data is reduced in.
     */
    data class State(
        val panEnabled: Boolean = false,
        val tiltEnabled: Boolean = false,
        val zoomEnabled: Boolean = false,
    )

    @AssistedFactory
    interface Factory : ScreenModelFactory {
        /**
         * The "deviceId" qualifier must match the one on the constructor parameter for assisted
         * injection to bind this argument.
         */
        fun create(@Assisted("deviceId") deviceId: String): PtzControllerViewModel
    }
}
