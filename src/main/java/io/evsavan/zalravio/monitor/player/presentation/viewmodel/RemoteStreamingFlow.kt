/*
 * Exposes a cold Boolean flow that, on each collection, collects the upstream remote camera states
 * and re-emits only their isStreaming flag.
 */
package io.evsavan.zalravio.monitor.player.presentation.viewmodel

import io.evsavan.zalravio.nagibstream.presentation.RemoteCameraRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RemoteStreamingFlow(
    private val upstream: Flow<RemoteCameraRepository.State>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Equal consecutive flags are passed on as well, since nothing here removes repeats.
        upstream.collect { value -> collector.emit(value.isStreaming) }
    }
}
