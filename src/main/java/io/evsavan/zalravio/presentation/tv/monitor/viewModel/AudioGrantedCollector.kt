/*
 * Forwards each emitted camera's audio permission flag to a downstream collector, or null when the
 * camera is null.
 */
package io.evsavan.zalravio.presentation.tv.monitor.viewModel

import io.evsavan.zalravio.cameras.domain.model.Camera
import kotlinx.coroutines.flow.FlowCollector

internal class AudioGrantedCollector(
    private val downstream: FlowCollector<Boolean?>,
) : FlowCollector<Camera?> {
    override suspend fun emit(value: Camera?) {
        // Downstream suspension propagates straight back to the upstream emitter.
        downstream.emit(value?.isAudioGranted)
    }
}
