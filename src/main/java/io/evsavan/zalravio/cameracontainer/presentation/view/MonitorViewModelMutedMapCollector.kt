/*
 * Handles each value for MonitorViewModelMutedFlow: every remote camera state reaches the
 * downstream collector as just its notificationsMuted flag, one emission per state.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import io.evsavan.zalravio.nagibstream.presentation.RemoteCameraRepository
import kotlinx.coroutines.flow.FlowCollector

internal class MonitorViewModelMutedMapCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<RemoteCameraRepository.State> {
    override suspend fun emit(value: RemoteCameraRepository.State) {
        downstream.emit(value.notificationsMuted)
    }
}
