package io.zalravio.kmpdomain.utils.extensions.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow: each collect starts a fresh collection of source, and stateFlow runs once per
 * upstream value, in order.
 */
class LatestMappedFlow<T, R>(
    private val source: Flow<T>,
    private val stateFlow: (T) -> R
) : Flow<R> {

    override suspend fun collect(collector: FlowCollector<R>) {
        // Maps every upstream value through stateFlow before passing it on
        source.collect { value -> collector.emit(stateFlow(value)) }
    }
}
