/*
 * Streams camera-control results for one device id into the calling collector, dropping null
 * entries.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import io.evsavan.zalravio.cameraControls.model.CameraControlsUi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull

/**
 * Suspends until the use case's flow completes, so under transformLatest a newer device id cancels
 * it.
 */
internal suspend fun FlowCollector<Result<CameraControlsUi>>.emitCameraControlsFor(
    deviceId: String,
    viewModel: MonitorViewModel,
) {
    emitAll(viewModel.getCameraControlsFlowUseCase(deviceId).filterNotNull())
}
