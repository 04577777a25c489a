package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import io.evsavan.zalravio.cameraControls.model.CameraControlsUi
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.transformLatest

/**
 * Reloads camera controls whenever the device id in the state changes
 * and applies the latest result to the state.
 */
private suspend fun MonitorViewModel.observeState() {
    // Nulls and repeated ids are filtered first so controls reload only on a real id change.
    DeviceIdMapFlow(state)
        .filterNotNull()
        .distinctUntilChanged()
        .transformLatest<String, Result<CameraControlsUi>> { deviceId ->
            emitCameraControlsFor(deviceId, this@observeState)
        }
        .collectLatest { result ->
            updateStateFromCameraControls(result)
        }
}
