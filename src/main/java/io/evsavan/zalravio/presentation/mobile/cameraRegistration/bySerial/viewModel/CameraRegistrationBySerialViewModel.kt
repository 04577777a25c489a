/*
 * Drives a camera registration screen by collecting the registrar's flow of registration states
 * for the injected token. Each state becomes a state update, a one-off event for the screen, or
 * both. The state tracks whether registration is in progress and which camera was registered. The
 * events report whether the camera was added, registered or failed. Only one collection runs at a
 * time: it is tracked in registrationJob, and each new run cancels the previous one before
 * starting.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.bySerial.viewModel

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.hilt.ScreenModelFactory

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import io.evsavan.zalravio.cameraRegistration.domain.CameraRegistrar
import io.evsavan.zalravio.cameraRegistration.domain.model.CameraRegistrationState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

class CameraRegistrationBySerialViewModel @AssistedInject constructor(
    private val cameraRegistrar: CameraRegistrar,
    @Assisted("registrationToken") private val registrationToken: String
) : ScreenModel, ContainerHost<CameraRegistrationBySerialViewModel.State, CameraRegistrationBySerialViewModel.Event> {

    /**
     * Holds the running collection so that a repeated subscription can cancel it; it is null
     * before the first run.
     */
    private var registrationJob: Job? = null

    override val container: Container<State, Event> =
        screenModelScope.container(initialState = State(), onCreate = {
            intent {
                // Each new subscription to the container runs registerCamera again; registerCamera
                // cancels an earlier run before starting a new one.
                repeatOnSubscription {
                    registerCamera()
                }
            }
        })

    @AssistedFactory
    interface Factory : ScreenModelFactory {
        // The caller supplies the registration token, and injection supplies the registrar.
        fun create(@Assisted("registrationToken") registrationToken: String): CameraRegistrationBySerialViewModel
    }

    /**
     * registeredCameraId stays empty until a CameraRegistered state arrives.
     * cameraRegistrationInProgress is true from a Registering state until a CameraAdded or
     * CameraRegistered state.
     */
    data class State(
        val cameraRegistrationInProgress: Boolean = false,
        val registeredCameraId: String = ""
    )

    sealed interface Event {
        data object CameraRegistrationFailed : Event
        data class CameraRegistered(val cameraId: String) : Event
        data class CameraAddedSuccessfully(val cameraId: String) : Event
    }

    private fun registerCamera() = intent {
        // Registration runs on the screen model scope so it is not bound to the intent's lifetime.
        registrationJob?.cancel()
        registrationJob = screenModelScope.launch(Dispatchers.IO) {
            cameraRegistrar.register(
                registrationToken = registrationToken
            ).collect { registrationState ->
                when (registrationState) {
                    is CameraRegistrationState.CameraAdded -> {
                        // CameraAdded clears the progress flag but, unlike CameraRegistered, does
                        // not store the camera id in the state.
                        postSideEffect(Event.CameraAddedSuccessfully(registrationState.cameraId))
                        reduce { state.copy(cameraRegistrationInProgress = false) }
                    }

                    is CameraRegistrationState.CameraRegistered -> {
                        postSideEffect(Event.CameraRegistered(registrationState.cameraId))
                        reduce {
                            state.copy(
                                cameraRegistrationInProgress = false,
                                registeredCameraId = registrationState.cameraId
                            )
                        }
                    }

                    is CameraRegistrationState.Failed,
                    is CameraRegistrationState.CameraNotAdded -> {
                        // Failed and CameraNotAdded map to the same event and leave the state
                        // untouched, so cameraRegistrationInProgress keeps its last value.
                        postSideEffect(Event.CameraRegistrationFailed)
                    }

                    is CameraRegistrationState.Registering -> {
                        reduce { state.copy(cameraRegistrationInProgress = true) }
                    }
                }
            }
        }
    }
}
