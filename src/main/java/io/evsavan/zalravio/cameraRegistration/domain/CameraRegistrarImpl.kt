/*
 * Runs one camera registration as a cold flow of states. After a half-second pause it picks the
 * token, registers a wired camera at the service URL if one is given, and polls the repository
 * each second until the camera for that token appears. It then tries to add the camera through the
 * facade and, for embedded cameras with a model, sets its display name. Failures inside the
 * pipeline end the flow with a Failed state, while collector errors and cancellation propagate
 * unchanged. The polling job sits in a field shared across calls.
 */
package io.evsavan.zalravio.cameraRegistration.domain

import io.evsavan.zalravio.application.data.provider.IFCModelsProvider
import io.evsavan.zalravio.application.utils.network.Server
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.cameraRegistration.domain.model.CameraRegistrationParams
import io.evsavan.zalravio.cameraRegistration.domain.model.CameraRegistrationState
import io.evsavan.zalravio.cameraRegistration.domain.repository.CameraRegistrationRepository
import io.evsavan.zalravio.cameraRegistration.domain.useCase.RegisterWiredCameraUseCase
import io.evsavan.zalravio.cameras.domain.facade.CameraFacade
import io.evsavan.zalravio.cameras.domain.model.AddedCamera
import io.evsavan.zalravio.cameras.domain.model.CameraPlatform
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CameraRegistrarImpl @Inject constructor(
    private val repository: CameraRegistrationRepository,
    private val registerWiredCameraUseCase: RegisterWiredCameraUseCase,
    private val prefWrapper: ISharedPrefWrapper,
    private val cameraFacade: CameraFacade,
    private val fcModelsProvider: IFCModelsProvider,
) : CameraRegistrar {

    /**
     * Each new poll cancels the job stored here before replacing it, so a later register call can
     * end an earlier poll.
     */
    private var cameraStatusPullingJob: Job? = null

    override suspend fun register(
        serviceUrl: String?,
        registrationToken: String?,
    ): Flow<CameraRegistrationState> = flow {
        // Holds any exception thrown by emit, so the catch below can rethrow it rather than
        // emitting Failed after the collector has already failed.
        var downstreamError: Throwable? = null
        suspend fun send(state: CameraRegistrationState) {
            try {
                emit(state)
            } catch (e: Throwable) {
                downstreamError = e
                throw e
            }
        }
        try {
            delay(500)
            // An explicit token takes precedence; null falls back to the repository's token.
            val registrationToken = registrationToken ?: repository.getRegistrationToken()

            send(CameraRegistrationState.Registering(registrationToken))
            // With a null serviceUrl the flow skips wired registration and goes straight to
            // polling.
            if (serviceUrl != null) {
                registerWiredCamera(
                    serviceUrl = serviceUrl,
                    registrationToken = registrationToken,
                )
            }
            val camera = getRegisteredCamera(registrationToken)
            send(CameraRegistrationState.CameraRegistered(camera.id))

            val added = addCamera(camera.id)
            if (added) {
                // Renaming happens only after a successful add, and only for Embedded cameras
                // whose model is not blank.
                if (camera.platform == CameraPlatform.Embedded && camera.cameraModel.isNotBlank()) {
                    updateCameraName(camera)
                }
                send(CameraRegistrationState.CameraAdded(camera.id))
            } else {
                send(CameraRegistrationState.CameraNotAdded(camera.id))
            }
        } catch (th: Throwable) {
            // Rethrowing cancellation lets the flow stop instead of reporting it as Failed.
            if (th === downstreamError || th is CancellationException) throw th
            emit(CameraRegistrationState.Failed(th))
        }
    }

    private suspend fun registerWiredCamera(
        serviceUrl: String,
        registrationToken: String,
    ) {
        val params = CameraRegistrationParams(
            endpointAddress = serviceUrl,
            token = registrationToken,
            environment = if (prefWrapper.getHostUrl() != Server.PROD.host) "dev" else null
        )
        // A failed Result becomes an exception, which register reports as Failed.
        registerWiredCameraUseCase.invoke(params)
            .onFailure { throw IllegalStateException(it) }
    }

    private suspend fun getRegisteredCamera(registrationToken: String): AddedCamera {
        return withContext(Dispatchers.IO) {
            cameraStatusPullingJob?.cancel()
            var addedCamera: AddedCamera? = null
            // Poll once per second until the camera is found, then stop the polling job
            cameraStatusPullingJob = launch {
                while (true) {
                    // Lookup errors are printed and retried with no limit, so the loop ends only
                    // on a successful lookup or cancellation. After cancel(), the next delay
                    // throws and exits the loop.
                    kotlinx.coroutines.delay(1000)

                    try {
                        val camera = repository.getZalravioCameraByToken(
                            registrationToken = registrationToken,
                        )
                        addedCamera = camera
                        cancel()
                    } catch (ex: Throwable) {
                        ex.printStackTrace()
                    }
                }
            }

            // If another call cancels this job before a lookup succeeds, addedCamera stays null
            // and the next line throws.
            cameraStatusPullingJob?.join()
            addedCamera ?: throw IllegalStateException("Camera registered, but id null")
        }
    }

    private suspend fun addCamera(cameraId: String): Boolean {
        // Each failure, including the last, waits five seconds. A camera that is never added costs
        // about 15 seconds before false is returned.
        repeat(MAX_ADD_ATTEMPTS) {
            val result = cameraFacade.addCamera(cameraId)
            if (result.isSuccess) {
                return true
            } else {
                delay(ADD_ATTEMPTS_INTERVAL)
            }
        }
        return false
    }

    private suspend fun updateCameraName(camera: AddedCamera) {
        // If the provider has no name for the model, the raw model string is used.
        val name = fcModelsProvider.getModelName(camera.cameraModel) ?: camera.cameraModel

        cameraFacade.updateCameraName(
            cameraId = camera.id,
            name = name
        )
    }

    companion object {
        private const val MAX_ADD_ATTEMPTS = 3
        private val ADD_ATTEMPTS_INTERVAL = 5.seconds
    }
}
