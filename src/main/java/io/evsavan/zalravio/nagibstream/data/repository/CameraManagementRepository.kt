/*
 * Switches the app between monitor and cameraphone modes and sends camera and monitor repository
 * lookups to the remote cameras controller or the cameraphone controller. The current mode is held
 * in a MutableStateFlow that starts at MONITOR. A coroutine on an IO scope collects it and
 * force-restarts the websocket repository in the matching init mode. cameraphoneMode and
 * monitorMode relaunch that collector before changing the mode, and stopListeners cancels it.
 * Uncaught exceptions from the scope's coroutines are recorded and logged, not rethrown.
 */
package io.evsavan.zalravio.nagibstream.data.repository

import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.zalravio.appcomponent.domain.model.AppMode
import io.evsavan.zalravio.application.IWsRepository
import io.evsavan.zalravio.application.WsRepository
import io.evsavan.common.log.logE
import io.evsavan.zalravio.nagibstream.domain.camControl.cameraphone.CameraphoneController
import io.evsavan.zalravio.nagibstream.domain.camControl.remoteCams.RemoteCamerasController
import io.evsavan.zalravio.nagibstream.domain.models.ICamera
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import io.evsavan.zalravio.nagibstream.domain.repository.ICurrentMonitorRepository
import io.evsavan.zalravio.nagibstream.presentation.CameraRepository
import javax.inject.Inject
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class CameraManagementRepository @Inject constructor(
    override val remoteCamerasController: RemoteCamerasController,
    override val cameraphoneController: CameraphoneController,
    private val wsRepository: IWsRepository
) : ICameraManagementRepository {

    companion object {
        const val TAG = "CameraManagementRepository"
    }
    /**
     * Kept so that listenModeState can cancel the previous collector before launching a new one,
     * leaving only the latest collector running.
     */
    private var modeStateListener: Job? = null
    /**
     * SupervisorJob keeps one failed child from cancelling the scope, so later listenModeState
     * calls can still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + onlyLoggingExceptionHandler())
    /**
     * Starts at MONITOR, so the first monitorMode call skips its assignment and only relaunches
     * the collector.
     */
    private val currentModeStateFlow = MutableStateFlow(AppMode.MONITOR)
    override val cameraphoneStateFlow: StateFlow<ICamera.State> = cameraphoneController.cameraphoneStateFlow

    private fun listenModeState() {
        modeStateListener?.cancel()
        modeStateListener = scope.launch {
            // A StateFlow replays its current value to each new collector, so every relaunch
            // triggers a forceRestart even when the mode has not changed. collectLatest cancels a
            // block that is still suspended when a newer mode arrives.
            currentModeStateFlow.collectLatest { mode ->
                when (mode) {
                    AppMode.MONITOR -> {
                        wsRepository.forceRestart(
                            WsRepository.WSInitMode.MONITOR
                        )
                    }

                    AppMode.CAMERAPHONE -> {
                        wsRepository.forceRestart(
                            WsRepository.WSInitMode.CAMERA
                        )
                    }

                    else -> {}
                }
            }
        }
    }

    override fun stopListeners() {
        // Only the collector is cancelled. The scope stays alive, so a later mode call can start
        // listening again.
        modeStateListener?.cancel()
    }

    /**
     * Enters monitor mode, starting the collector, before initialising the remote cameras
     * controller.
     */
    override suspend fun initMonitor() {
        monitorMode()
        remoteCamerasController.init()
    }

    /**
     * Same routing as getCameraRepository, but for the current mode. It may return null, depending
     * on the controllers.
     */
    override val selectedCameraRepository: CameraRepository?
        get() = when(currentModeStateFlow.value) {
            AppMode.MONITOR -> {
                remoteCamerasController.getSelectedCameraRepository()
            }
            AppMode.CAMERAPHONE -> {
                cameraphoneController.getCameraRepository()
            }
        }

    override val currentMonitorRepository: ICurrentMonitorRepository
        get() = getCurrentMonitorRepository(currentModeStateFlow.value)

    override fun getCameraRepository(appMode: AppMode): CameraRepository? {
        return when(appMode) {
            AppMode.MONITOR -> {
                remoteCamerasController.getSelectedCameraRepository()
            }
            AppMode.CAMERAPHONE -> {
                cameraphoneController.getCameraRepository()
            }
        }
    }

    override fun getCurrentMonitorRepository(appMode: AppMode): ICurrentMonitorRepository {
        return when(appMode) {
            AppMode.MONITOR -> {
                remoteCamerasController.getCurrentMonitorRepository()
            }
            AppMode.CAMERAPHONE -> {
                cameraphoneController.getMonitorRepository()
            }
        }
    }

    override fun cameraphoneMode() {
        listenModeState()
        // The guard stops the controller from being initialised twice while already in cameraphone
        // mode. The collector is still relaunched above.
        if (currentModeStateFlow.value != AppMode.CAMERAPHONE) {
            currentModeStateFlow.value = AppMode.CAMERAPHONE
            cameraphoneController.init()
            cameraphoneController.localCamera.setRecordingEnabled(true)
        }
    }

    /**
     * Turns recording off before stopping the controller. It sets MONITOR without relaunching the
     * collector, so the websocket restarts only if a collector is still active.
     */
    override fun stopCameraphone() {
        cameraphoneController.localCamera.setRecordingEnabled(false)
        cameraphoneController.stop()
        currentModeStateFlow.value = AppMode.MONITOR
    }

    override fun monitorMode() {
        listenModeState()
        if (currentModeStateFlow.value != AppMode.MONITOR) {
            currentModeStateFlow.value = AppMode.MONITOR
        }
    }

    /**
     * Sends the throwable to Crashlytics and also writes it to the local error log.
     */
    private fun logException(throwable: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
        logE("CameraphoneController", throwable.localizedMessage, throwable)
    }

    /**
     * Used as the scope's handler, so it receives exceptions that escape coroutines started with
     * launch.
     */
    private fun onlyLoggingExceptionHandler(): CoroutineExceptionHandler {
        return object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                logException(exception)
            }
        }
    }
}
