/*
 * Drives a camera update screen. It mirrors the update status reported by a data source, loads
 * version and release-note details, and reacts to each status change. If the status stays
 * installing for two minutes, it is treated as success. Success starts a three-minute countdown
 * that refreshes the camera every second and watches for a changed app version; either one ends in
 * the up-to-date outcome. That outcome shows upToDate for the Default behaviour and finishes the
 * screen for any other. Starting an update also begins a slow check that offers the update again
 * if the camera keeps its old version.
 */
package io.evsavan.zalravio.presentation.mobile.aboutCamera.viewModel

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.hilt.ScreenModelFactory
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.evsavan.zalravio.cameraUpdate.domain.model.CameraUpdateStatus
import io.evsavan.zalravio.cameraUpdate.domain.source.CameraUpdateStatusDataSource
import io.evsavan.zalravio.cameraUpdate.domain.useCase.GetCameraUpdateStatusUseCase
import io.evsavan.zalravio.cameraUpdate.domain.useCase.UpdateCameraUseCase
import io.evsavan.zalravio.cameras.domain.facade.CameraFacade
import io.evsavan.zalravio.presentation.mobile.aboutCamera.view.CameraUpdateStatusBehaviour
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

class CameraUpdateStatusViewModel @AssistedInject constructor(
    @Assisted("cameraId") private val cameraId: String,
    @Assisted("behaviour") private val behaviour: CameraUpdateStatusBehaviour,
    private val getCameraUpdateStatusUseCase: GetCameraUpdateStatusUseCase,
    private val updateCameraUseCase: UpdateCameraUseCase,
    private val cameraUpdateStatusDataSource: CameraUpdateStatusDataSource,
    private val cameraFacade: CameraFacade,
) : ScreenModel, ContainerHost<CameraUpdateStatusViewModel.State, CameraUpdateStatusViewModel.Event> {

    /**
     * The three onCreate intents run when the container starts. listenUpdateStatus and
     * handleUpdateStatus keep collecting for the screen model's lifetime.
     */
    override val container: Container<State, Event> = screenModelScope.container(
        initialState = State(
            cameraUpdateStatus = CameraUpdateStatus.checking,
        ),
        onCreate = {
            listenUpdateStatus()
            checkCameraUpdates()
            handleUpdateStatus()
        },
    )

    /**
     * Read once and used as the baseline for deciding whether an update took effect. It is null if
     * the facade returns no camera.
     */
    private val initialAppVersion = cameraFacade.getCamera(cameraId)?.appVersion
    /**
     * Holds the success countdown. It is cancelled when the version changes, or when the status
     * moves to anything other than installing or success.
     */
    private var timerJob: Job? = null

    private var cameraRefreshingJob: Job? = null

    /**
     * Every three minutes, asks for fresh camera state. The first successful refresh ends the loop
     * whether or not the version changed. Calling this again replaces any loop that is already
     * running.
     */
    private fun runCameraRefreshing() = intent {
        cameraRefreshingJob?.cancel()
        cameraRefreshingJob = screenModelScope.launch {
            while (true) {
                delay(CAMERA_STATE_REFRESHING_TIMEOUT)
                cameraFacade.refreshCameraState(cameraId).onSuccess { camera ->
                    // The camera still reports its old version, so the update is offered again
                    if (camera.appVersion == initialAppVersion) {
                        reduce {
                            this.state.copy(cameraUpdateStatus = CameraUpdateStatus.available)
                        }
                    }

                    cameraRefreshingJob?.cancel()
                    cameraRefreshingJob = null
                }
            }
        }
    }

    /**
     * Only fills in version and release notes. On failure these stay null and cameraUpdateStatus
     * is left alone.
     */
    fun checkCameraUpdates() = intent {
        getCameraUpdateStatusUseCase(cameraId).onSuccess { data ->
            reduce {
                this.state.copy(
                    applicationVersion = data.applicationVersion,
                    releaseNotes = data.releaseNotes,
                    releaseNotesUrl = data.releaseNotesUrl,
                )
            }
        }
    }

    /**
     * distinctUntilChangedBy reacts only when appVersion changes between emissions. A null camera
     * counts as a different version when initialAppVersion is not null.
     */
    private fun listenCamera() = intent {
        cameraFacade.getCameraFlow(cameraId).distinctUntilChangedBy { it?.appVersion }.collect { camera ->
            if (camera?.appVersion != initialAppVersion) {
                onUpToDateStatus()
                timerJob?.cancel()
            }
        }
    }

    private fun listenUpdateStatus() = intent {
        cameraUpdateStatusDataSource.getCameraUpdateStatus(cameraId).collect {
            when (it) {
                CameraUpdateStatus.upToDate -> {
                    onUpToDateStatus()
                }

                // Null statuses are skipped and the current state is kept.
                null -> return@collect

                else -> {
                    reduce {
                        this.state.copy(
                            cameraUpdateStatus = it,
                        )
                    }
                }
            }
        }
    }

    private fun handleUpdateStatus() = intent {

        // collectLatest cancels the two-minute installing wait if the status changes before the
        // wait ends. Success is therefore forced only when installing lasts the full delay.
        container.stateFlow.map { it.cameraUpdateStatus }.distinctUntilChanged().collectLatest {
            when (it) {
                CameraUpdateStatus.installing -> {
                    delay(2.minutes)
                    reduce {
                        state.copy(
                            cameraUpdateStatus = CameraUpdateStatus.success
                        )
                    }
                }
                CameraUpdateStatus.success,
                    -> {
                    listenCamera()
                    startRefreshingCamera()
                }

                else -> {
                    // Any other status stops a running countdown.
                    timerJob?.cancel()
                }
            }
        }

    }

    /**
     * Counts down 180 seconds. It first shows "3:00". Each second it decrements, fires a camera
     * refresh and shows the new value, so 179 appears as "2:59". On reaching 0, after 180
     * refreshes, it reports up to date. Starting again cancels the previous countdown.
     */
    private fun startRefreshingCamera() {
        timerJob?.cancel()
        timerJob = intent {
            val totalTimerTime = 3.minutes.inWholeSeconds
            var timerTime = totalTimerTime
            if (timerTime <= 0L) {
                onUpToDateStatus()
                return@intent
            }

            reduce { state.copy(timerText = getReadableTime(timerTime)) }
            delay(1.seconds)

            while (true) {
                timerTime -= 1L

                // Runs as its own intent, so a slow refresh does not hold up the one-second tick.
                intent {
                    cameraFacade.refreshCamera(cameraId)
                }

                if (timerTime <= 0L) {
                    onUpToDateStatus()
                    break
                }
                reduce { state.copy(timerText = getReadableTime(timerTime)) }
                delay(1.seconds)
            }
        }
    }

    /**
     * With Default, the screen stays open and shows upToDate. Any other behaviour waits two
     * seconds, then asks the view to close via FinishScreen.
     */
    private fun onUpToDateStatus() = intent {
        if (behaviour == CameraUpdateStatusBehaviour.Default) {
            reduce {
                this.state.copy(
                    cameraUpdateStatus = CameraUpdateStatus.upToDate,
                )
            }
        } else {
            delay(2.seconds)
            postSideEffect(Event.FinishScreen)
        }
    }

    /**
     * Minutes are unpadded and seconds are padded to two digits: 125 gives "2:05", and 59 gives
     * "0:59".
     */
    private fun getReadableTime(seconds: Long): String {
        return "${seconds / 60}:${(seconds % 60).toString().padStart(2, '0')}"
    }

    sealed interface Event {
        data object FinishScreen : Event
    }

    /**
     * The refresh check is launched before the update request, so its three-minute wait begins
     * even while the use case call suspends.
     */
    fun updateCamera() = intent {
        runCameraRefreshing()
        updateCameraUseCase(cameraId)
    }

    data class State(
        val cameraUpdateStatus: CameraUpdateStatus,
        val applicationVersion: String? = null,
        val releaseNotes: String? = null,
        val releaseNotesUrl: String? = null,
        val timerText: String? = null,
    ) {
        /**
         * True only for these five in-progress statuses. Any other status, such as upToDate,
         * available or success, is not loading.
         */
        val loading = cameraUpdateStatus in listOf(
            CameraUpdateStatus.checking, CameraUpdateStatus.requesting,
            CameraUpdateStatus.initial, CameraUpdateStatus.downloading,
            CameraUpdateStatus.installing,
        )
    }

    /**
     * Each assisted key pairs a create argument with the constructor parameter that carries the
     * same key.
     */
    @AssistedFactory
    interface Factory : ScreenModelFactory {
        fun create(
            @Assisted("cameraId")
            cameraId: String,
            @Assisted("behaviour") behaviour: CameraUpdateStatusBehaviour,
        ): CameraUpdateStatusViewModel
    }

    companion object {
        private val CAMERA_STATE_REFRESHING_TIMEOUT = 3.minutes
    }
}
