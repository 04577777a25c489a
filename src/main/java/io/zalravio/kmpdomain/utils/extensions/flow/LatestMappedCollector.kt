/*
 * Pairs each emitted value with the StateFlow's current value, transforms them, and forwards the
 * result downstream.
 */
package io.zalravio.kmpdomain.utils.extensions.flow

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class LatestMappedCollector<T, R, V>(
    private val collector: FlowCollector<R>,
    private val transform: suspend (T, V) -> R,
    private val flow: StateFlow<V>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The state is read once per emit, so changes to the state alone trigger no emission.
        val result = transform(value, flow.value)
        collector.emit(result)
    }
}
