/*
 * Converts each pager state into UI records and loading flags on the view model.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import io.evsavan.zalravio.presentation.mobile.records.model.RecordUi
import io.evsavan.zalravio.records.domain.SdCardRecordsPager
import kotlinx.coroutines.flow.FlowCollector

/**
 * Publishes the pager's records, newest first, and its loading flags to the view model.
 */
internal class RecordsStateCollector(private val model: MonitorViewModel) :
    FlowCollector<SdCardRecordsPager.State> {

    override suspend fun emit(state: SdCardRecordsPager.State) {
        // Later starts sort first, so records starting at 10:00 and 09:00 end up as [10:00,
        // 09:00], and each state replaces the whole list.
        model.rawRecordsFlow.value = state.records.map { RecordUi.fromDomain(it) }.sortedByDescending { it.startDate }
        model.updateState {
            copy(
                isRecordsLoading = state.isInitialLoading,
                isRecordsLoadingNextPage = state.isLoadingNextPage,
            )
        }
    }
}
