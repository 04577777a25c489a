/*
 * Exposes a remote camera state flow as a flow of its notificationsMuted flags; each collect call
 * starts a fresh collection of the source.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import io.evsavan.zalravio.nagibstream.presentation.RemoteCameraRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MonitorViewModelMutedFlow(
    private val source: Flow<RemoteCameraRepository.State>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(MonitorViewModelMutedMapCollector(collector))
    }
}
