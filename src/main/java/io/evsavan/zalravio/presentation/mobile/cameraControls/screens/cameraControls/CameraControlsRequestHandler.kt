/*
 * Applies one camera controls request result to the view model: success stops any pending retry
 * and pushes the new controls, while failure goes to handleError.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.screens.cameraControls

import io.evsavan.zalravio.cameraControls.model.CameraControlsUi

import kotlinx.coroutines.flow.update

private suspend fun CameraControlsViewModel.handleControlsRequest(result: Result<CameraControlsUi>?) {
    // A null result means there is nothing to apply, so the state stays unchanged.
    result ?: return

    result.onSuccess { cameraControls ->
        retryRequestJob?.cancel()
        _state.update { it.copy(isRetrying = false) }
        onRemoteControlsUpdated(cameraControls)
        // This runs after onRemoteControlsUpdated, so the copy starts from whatever state that
        // call left.
        _state.value = state.value.copy(
            showUnknownSettingsAlert = cameraControls.unknownSettingsFound
        )

        return
    }

    result.onFailure(::handleError)
}
