/*
 * Registers a wired camera and reports the result. After a short pause it fetches a registration
 * token, registers the camera against serviceUrl, and then waits for confirmation from two sources
 * at once: a websocket message stream and a once-a-second poll by token. Whichever source reports
 * first cancels the other. The camera is then added through the remote cameras controller, with
 * retries, and the outcome is emitted as a RegistrationEvent on a shared flow. Both jobs run in
 * screenModelScope, and registrationToken is the state they share.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.ip.viewmodel

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.hilt.ScreenModelFactory
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.evsavan.zalravio.application.ZalravioCameraRegisteredResponse
import io.evsavan.zalravio.application.IWsRepository
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.domain.IFCPairingRepository
import io.evsavan.zalravio.nagibstream.domain.camControl.remoteCams.RemoteCamera
import io.evsavan.zalravio.nagibstream.domain.camControl.remoteCams.RemoteCamerasController
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import io.evsavan.zalravio.settings.presentation.view.Server
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class FCRegisteringViewModel @AssistedInject constructor(
    private val repository: IFCPairingRepository,
    private val wsRepository: IWsRepository,
    cameraManagementRepository: ICameraManagementRepository,
    private val prefWrapper: ISharedPrefWrapper,
    @Assisted("serviceUrl") private val serviceUrl: String,
) : ScreenModel {

    /**
     * Set by registerCamera and read by the poll loop on every tick.
     */
    private var registrationToken: String? = null

    internal var cameraStatusPullingJob: Job? = null
    private var webSocketListenerJob: Job? = null

    private val remoteCamerasController = cameraManagementRepository.remoteCamerasController
    private val _registrationEvents = MutableSharedFlow<RegistrationEvent>()
    val registrationEvents = _registrationEvents.asSharedFlow()

    fun registerCamera() {
        screenModelScope.launch(Dispatchers.IO) {
            // Without a token nothing is registered, and neither the listener nor the poll is
            // started.
            delay(500)
            registrationToken = repository.getRegistrationToken()
            registrationToken?.let {
                // "dev" is passed for any stored host other than Server.PROD.host; for production
                // the type is null.
                val type = if (prefWrapper.getHostUrl() != Server.PROD.host) {
                    "dev"
                } else null
                repository.registerWiredCamera(serviceUrl, it, type)
                // The listener is started before polling, so both may run until one of them sees
                // the camera.
                listenWs()
                startPullingCameraStatus()
            }
        }
    }

    private fun startPullingCameraStatus() {
        cameraStatusPullingJob?.cancel()
        cameraStatusPullingJob = screenModelScope.launch(Dispatchers.IO) {
            while (true) {
                delay(1.seconds)
                // With no token the fetch is skipped, but the loop keeps waiting instead of
                // ending.
                val regToken = registrationToken ?: continue

                val zalravioCamResult = repository.getZalravioCameraByToken(regToken)
                // A success cancels the socket listener and ends this loop, so the camera is
                // reported once.
                zalravioCamResult.onSuccess {
                    webSocketListenerJob?.cancel()
                    onZalravioCameraRegistered(it.id)
                    return@launch
                }
                // A failure is only logged, and the loop tries again a second later with no limit
                // on attempts.
                zalravioCamResult.exceptionOrNull()?.printStackTrace()
            }
        }
    }

    private fun listenWs() {
        webSocketListenerJob?.cancel()
        webSocketListenerJob = screenModelScope.launch {
            wsRepository.receive().collect {
                if (it is ZalravioCameraRegisteredResponse) {
                    // This stops polling so the camera is not also reported by the poll loop. The
                    // websocket collection itself keeps running.
                    cameraStatusPullingJob?.cancel()
                    onZalravioCameraRegistered(it.cameraId)
                }
            }
        }
    }

    private suspend fun onZalravioCameraRegistered(cameraId: String) {
        val isCameraCreated = addRemoteCamera(cameraId)

        _registrationEvents.emit(
            if (isCameraCreated) {
                RegistrationEvent.CameraRegistered(cameraId)
            } else {
                RegistrationEvent.CameraNotCreated(cameraId)
            }
        )
    }

    /**
     * Makes up to 3 add attempts, and each camera returned is checked for isCreated up to 5 times,
     * 5 seconds apart. If every add returns a camera that is never created, false comes after 3 ×
     * 5 × 5 s = 75 s. If every add fails, false comes after 3 × 5 s = 15 s.
     */
    private suspend fun addRemoteCamera(cameraId: String): Boolean {
        repeat(MAX_CREATE_ATTEMPTS) {
            val camera = tryToAddCamera(cameraId)
            if (camera != null) {
                repeat(MAX_WAITING_ATTEMPTS) {
                    if (camera.isCreated) {
                        return true
                    } else {
                        delay(REGISTER_ATTEMPT_INTERVAL_SEC)
                    }
                }
            } else {
                delay(REGISTER_ATTEMPT_INTERVAL_SEC)
            }
        }

        return false
    }


    private suspend fun tryToAddCamera(cameraId: String): RemoteCamera? {
        // Any exception from the controller becomes null, which addRemoteCamera counts as a failed
        // attempt.
        return runCatching {
            remoteCamerasController.addRemoteCamera(cameraId)
        }.getOrNull()
    }

    /**
     * Subscribers tell a camera that was added apart from one that never reached isCreated by this
     * type.
     */
    interface RegistrationEvent {
        data class CameraRegistered(val cameraId: String) : RegistrationEvent
        data class CameraNotCreated(val cameraId: String) : RegistrationEvent
    }

    override fun onDispose() {
        super.onDispose()
        cameraStatusPullingJob?.cancel()
        cameraStatusPullingJob = null
    }

    @AssistedFactory
    interface Factory : ScreenModelFactory {
        fun create(
            @Assisted("serviceUrl") serviceUrl: String,
        ): FCRegisteringViewModel
    }

    companion object {
        private const val MAX_CREATE_ATTEMPTS = 3
        private const val MAX_WAITING_ATTEMPTS = 5

        private val REGISTER_ATTEMPT_INTERVAL_SEC = 5.seconds
    }
}
