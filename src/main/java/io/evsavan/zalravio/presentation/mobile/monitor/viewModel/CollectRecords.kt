/*
 * Passes each record from the monitor state manager to RecordDomainCollector, suspending while
 * collection lasts.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

internal suspend fun PlayersViewModel.collectRecords() {
    monitorStateManager.recordStateFlow
        .collect(RecordDomainCollector(this))
}
