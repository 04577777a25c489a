/*
 * Mirrors each emitted camera into the view model's state, copying its online status, snapshot UI,
 * name and premium flag in one state write.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.screens.cameraControls

import io.evsavan.zalravio.cameras.domain.model.Camera

import kotlinx.coroutines.flow.FlowCollector

private class CameraStateCollector(
    private val viewModel: CameraControlsViewModel,
) : FlowCollector<Camera?> {
    override suspend fun emit(value: Camera?) {
        with(viewModel) {
            _state.value = state.value.copy(
                isCameraOnline = value?.isOnline == true,
                cameraUi = value?.toSnapshotCameraUi(),
                cameraName = value?.name.orEmpty(),
                hasAnyPremium = value?.hasPremium == true
            )
        }
    }
}
