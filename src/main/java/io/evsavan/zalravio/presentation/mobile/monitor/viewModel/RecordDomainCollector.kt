/*
 * Collector that writes each emitted record into the view model state through updateState, within
 * the same update as the progress reset.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import io.evsavan.zalravio.records.domain.model.RecordDomain

import kotlinx.coroutines.flow.FlowCollector

internal class RecordDomainCollector(
    private val viewModel: PlayersViewModel,
) : FlowCollector<RecordDomain> {

    override suspend fun emit(value: RecordDomain) {
        // A new record resets the record progress.
        viewModel.updateState { it.copy(recordDomain = value, recordProgress = 0f) }
    }
}
