/*
 * Runs camera registration for a screen and turns the registrar's progress stream into Orbit state
 * and one-shot events. Calling registerCamera starts collecting CameraRegistrar.register() on the
 * IO dispatcher. A Registering update fills the QR payload and marks the flow as in progress.
 * Failure, not-added and added outcomes become events, and only an added camera clears the
 * in-progress flag.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.cameraphone.viewmodel

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import io.evsavan.zalravio.application.utils.network.Server
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.cameraRegistration.domain.CameraRegistrar
import io.evsavan.zalravio.cameraRegistration.domain.model.CameraRegistrationState
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

class CameraphoneRegistrationViewModel @Inject constructor(
    private val prefWrapper: ISharedPrefWrapper,
    private val cameraRegistrar: CameraRegistrar
) : ScreenModel, ContainerHost<CameraphoneRegistrationViewModel.State, CameraphoneRegistrationViewModel.Event> {

    data class State(
        val cameraRegistrationInProgress: Boolean = false,
        val qrCodeString: String = "",
        val cameraId: String? = null
    )

    /**
     * Events are one-shot side effects for the screen; a CameraRegistered registration state posts
     * none.
     */
    sealed interface Event {
        data class CameraRegistered(val cameraId: String) : Event
        data class CameraNotCreated(val cameraId: String) : Event
        data object UnexpectedError : Event
    }

    /**
     * The container is tied to screenModelScope, so its intents stop when the screen model is
     * disposed.
     */
    override val container: Container<State, Event> = container(
        screenModelScope,
        initialState = State()
    )


    /**
     * The collection runs in its own launch in screenModelScope rather than the intent's
     * coroutine, so each call starts another independent collection of register().
     */
    fun registerCamera() = intent {
        screenModelScope.launch(Dispatchers.IO) {
            cameraRegistrar.register().collect { registrationState ->
                when (registrationState) {
                    is CameraRegistrationState.Failed -> {
                        // Only the event is posted here; cameraRegistrationInProgress keeps its
                        // last value.
                        postSideEffect(Event.UnexpectedError)
                    }

                    is CameraRegistrationState.CameraRegistered -> {}

                    is CameraRegistrationState.CameraNotAdded -> {
                        postSideEffect(Event.CameraNotCreated(registrationState.cameraId))
                    }

                    is CameraRegistrationState.CameraAdded -> {
                        postSideEffect(Event.CameraRegistered(registrationState.cameraId))
                        // This runs after the event is posted, clearing the flag that Registering
                        // set.
                        reduce {
                            state.copy(
                                cameraRegistrationInProgress = false
                            )
                        }
                    }

                    is CameraRegistrationState.Registering -> {
                        // For example, token abc gives {"t":"abc"} on the production host and
                        // {"t":"abc","e":"d"} on any other host.
                        reduce {
                            // QR payload carries the registration token; non-production hosts add "e":"d"
                            state.copy(
                                cameraRegistrationInProgress = true,
                                qrCodeString = """{"t":"${registrationState.registrationToken}"${if (prefWrapper.hostUrl != Server.PROD.host) ",\"e\":\"d\"" else ""}}"""
                            )
                        }
                    }
                }
            }
        }
    }
}
