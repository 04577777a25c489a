/*
 * Translates registration progress into one-shot UI events through the Orbit syntax: added,
 * not-added and failed states each post a matching side effect, while registering and registered
 * states produce nothing.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.viewModel

import io.evsavan.zalravio.cameraRegistration.domain.model.CameraRegistrationState

import kotlinx.coroutines.flow.FlowCollector

import org.orbitmvi.orbit.syntax.Syntax

internal class RegistrationStateCollector(
    private val model: FCWiredRegistrationViewModel,
    private val syntax: Syntax<FCWiredRegistrationViewModel.State, FCWiredRegistrationViewModel.Event>
) : FlowCollector<CameraRegistrationState> {
    override suspend fun emit(state: CameraRegistrationState) {
        when (state) {
            is CameraRegistrationState.CameraAdded -> {
                // The preview is cached before the CameraRegistered event is posted, so if caching
                // throws, no event is posted.
                model.saveCameraPreviewToCache(state.cameraId)
                syntax.postSideEffect(FCWiredRegistrationViewModel.Event.CameraRegistered(state.cameraId))
            }
            is CameraRegistrationState.CameraNotAdded -> {
                syntax.postSideEffect(FCWiredRegistrationViewModel.Event.CameraNotAdded(state.cameraId))
            }
            is CameraRegistrationState.Failed -> {
                syntax.postSideEffect(FCWiredRegistrationViewModel.Event.CameraRegistrationFailed)
            }
            is CameraRegistrationState.Registering,
            is CameraRegistrationState.CameraRegistered -> Unit
        }
    }
}
