/*
 * Lets a flow collector push SD card pager states into a producer scope's channel.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import io.evsavan.zalravio.records.domain.SdCardRecordsPager
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

// Forwards each pager state into the callback flow's channel.
private class SdCardRecordsStateEmitter(
    private val producerScope: ProducerScope<SdCardRecordsPager.State>,
) : FlowCollector<SdCardRecordsPager.State> {

    override suspend fun emit(value: SdCardRecordsPager.State) {
        // trySend never suspends, and because its result is ignored, a state is dropped when the
        // channel is closed or cannot take it at once.
        producerScope.trySend(value)
    }
}
