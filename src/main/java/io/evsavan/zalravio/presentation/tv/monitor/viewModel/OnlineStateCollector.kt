/*
 * Forwards each received camera's online flag to the wrapped Boolean collector.
 */
package io.evsavan.zalravio.presentation.tv.monitor.viewModel

import io.evsavan.zalravio.cameras.domain.model.Camera
import kotlinx.coroutines.flow.FlowCollector

internal class OnlineStateCollector(
    private val delegate: FlowCollector<Boolean?>
) : FlowCollector<Camera?> {
    override suspend fun emit(value: Camera?) {
        // A null camera yields null, not false.
        delegate.emit(value?.isOnline)
    }
}
