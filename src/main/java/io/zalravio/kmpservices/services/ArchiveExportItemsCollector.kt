/*
 * Wraps a downstream collector and forwards only Loaded and Failed loading states to it. Every
 * other state is dropped silently.
 */
package io.zalravio.kmpservices.services

import io.zalravio.kmpdomain.models.LoadingState
import kotlinx.coroutines.flow.FlowCollector

// Passes on only finished states: loaded or failed.
internal class ArchiveExportItemsCollector<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not a LoadingState makes this cast throw ClassCastException before
        // anything is forwarded.
        val itemsState = value as LoadingState<*, *>

        when (itemsState) {
            is LoadingState.Loaded -> {
                collector.emit(value)
            }
            is LoadingState.Failed -> {
                collector.emit(value)
            }
            else -> {
            }
        }
    }
}
