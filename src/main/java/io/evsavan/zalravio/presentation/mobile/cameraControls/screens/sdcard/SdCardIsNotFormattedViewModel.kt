/*
 * Keeps asking the monitor repository to refresh one device's camera info while the caller wants
 * it, through a single cancellable polling loop. The Orbit container carries no state or side
 * effects. startPullingCameraInfo and stopPullingCameraInfo share cameraInfoPullingJob, so the
 * screen should start polling when it appears and stop it when it leaves.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.screens.sdcard

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.hilt.ScreenModelFactory

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import io.evsavan.zalravio.cameraControls.domain.MonitorMqttRepository

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

class SdCardIsNotFormattedViewModel @AssistedInject constructor(
    private val monitorMqttRepository: MonitorMqttRepository,
    @Assisted("deviceId") private val deviceId: String,
) : ScreenModel, ContainerHost<Unit, Nothing> {

    /**
     * The only running polling loop, or null when none has started or it was stopped.
     */
    private var cameraInfoPullingJob: Job? = null

    override val container = screenModelScope.container<Unit, Nothing>(Unit)

    fun startPullingCameraInfo() {
        // Cancelling first means repeated starts never leave two loops publishing.
        cameraInfoPullingJob?.cancel()
        // Requests fresh camera info every 5 seconds until the job is cancelled.
        cameraInfoPullingJob = screenModelScope.launch(Dispatchers.IO) {
            while (true) {
                monitorMqttRepository.publishCameraInfoRefreshMessage(deviceId)
                // The first publish goes out at once, then roughly at 5 s, 10 s and so on, plus
                // the time each publish takes.
                delay(5.toDuration(DurationUnit.SECONDS))
            }
        }
    }

    fun stopPullingCameraInfo() {
        cameraInfoPullingJob?.cancel()
        // Clearing the reference makes a second stop call a no-op.
        cameraInfoPullingJob = null
    }

    @AssistedFactory
    interface Factory : ScreenModelFactory {
        /**
         * The "deviceId" qualifier ties this runtime argument to the constructor's assisted
         * parameter.
         */
        fun create(@Assisted("deviceId") deviceId: String): SdCardIsNotFormattedViewModel
    }
}
