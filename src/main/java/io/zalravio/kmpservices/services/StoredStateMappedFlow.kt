/*
 * Turns a flow of stored settings strings into a flow of StoredState. Each collection wraps the
 * caller's collector in StoredStateMappingCollector, which decodes every string before passing it
 * on.
 */
package io.zalravio.kmpservices.services

import io.zalravio.kmpdomain.models.StoredState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StoredStateMappedFlow(
    private val flow: Flow<String?>,
    private val service: StoredStateService
) : Flow<StoredState> {

    override suspend fun collect(collector: FlowCollector<StoredState>) {
        flow.collect(
            StoredStateMappingCollector(
                collector = collector,
                service = service
            )
        )
    }
}
