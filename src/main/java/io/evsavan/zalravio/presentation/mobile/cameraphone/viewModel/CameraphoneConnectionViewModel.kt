/*
 * Screen model that registers a camera phone from a scanned registration QR as soon as its Orbit
 * container is created. The QR comes in through the assisted factory. The container's onCreate
 * then starts processQrCode, which turns isLoading on and calls the controller's register off the
 * main thread. The outcome is reported as one-shot side effects rather than as state.
 */
package io.evsavan.zalravio.presentation.mobile.cameraphone.viewModel

import androidx.compose.runtime.Stable

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.hilt.ScreenModelFactory

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import io.evsavan.cameraphone.data.models.CameraRegistrationQR
import io.evsavan.cameraphone.domain.CameraphoneController

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

class CameraphoneConnectionViewModel @AssistedInject constructor(
    private val cameraphoneController: CameraphoneController,
    @Assisted private val qrData: CameraRegistrationQR?
) : ScreenModel, ContainerHost<CameraphoneConnectionViewModel.State, CameraphoneConnectionViewModel.Event> {
    override val container = screenModelScope.container<State, Event>(
        initialState = State(),
        onCreate = {
            if (qrData != null) {
                // With a null QR nothing runs, and the state stays at its default with isLoading
                // false.
                processQrCode()
            }
        }
    )

    @Stable
    data class State(
        val isLoading: Boolean = false
    )

    sealed interface Event {
        data object CameraphoneRegistered : Event
        data object InvalidQr : Event
        data object RegistrationFailed : Event
    }

    @AssistedFactory
    interface Factory : ScreenModelFactory {
        fun create(qrCode: CameraRegistrationQR?): CameraphoneConnectionViewModel
    }

    private fun processQrCode() = intent {
        if (qrData == null) return@intent

        reduce { state.copy(isLoading = true) }

        // register runs on the IO dispatcher, and its Result decides which event is posted.
        withContext(Dispatchers.IO) {
            cameraphoneController.register(qrData).onSuccess {
                postSideEffect(Event.CameraphoneRegistered)
            }.onFailure {
                // An IllegalArgumentException means the scanned QR payload itself was rejected
                when (it) {
                    is IllegalArgumentException -> postSideEffect(Event.InvalidQr)
                    else -> postSideEffect(Event.RegistrationFailed)
                }

                // Loading is cleared only on failure, so after a successful registration isLoading
                // stays true.
                reduce { state.copy(isLoading = false) }
            }
        }
    }
}
