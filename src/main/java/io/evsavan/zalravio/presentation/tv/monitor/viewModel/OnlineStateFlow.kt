/*
 * Turns a camera flow into its online flags; nothing runs until collect is called.
 */
package io.evsavan.zalravio.presentation.tv.monitor.viewModel

import io.evsavan.zalravio.cameras.domain.model.Camera
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class OnlineStateFlow(
    private val upstream: Flow<Camera?>
) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        // Each call collects upstream anew.
        upstream.collect(OnlineStateCollector(collector))
    }
}
