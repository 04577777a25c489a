package io.evsavan.zalravio.presentation.tv.monitor.viewModel

import io.evsavan.zalravio.cameras.domain.model.Camera
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each emitted camera to its audio permission flag (null when there is no camera).
internal class AudioGrantedFlow(
    private val source: Flow<Camera?>,
) : Flow<Boolean?> {
    /**
     * Cold flow: each collect subscribes to the source again, so every collector gets its own
     * mapping pass.
     */
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        source.collect(AudioGrantedCollector(collector))
    }
}
