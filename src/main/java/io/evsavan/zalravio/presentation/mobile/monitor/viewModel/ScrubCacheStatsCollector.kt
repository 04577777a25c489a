/*
 * Writes each integer it receives into the view model state as the scrub cache progress value.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import kotlinx.coroutines.flow.FlowCollector

internal class ScrubCacheStatsCollector(private val model: PlayersViewModel) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        model.updateState { it.copy(scrubCacheProgress = value) }
    }
}
