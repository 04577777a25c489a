/*
 * Receives each records list, groups it with the handler's groupTimestamps, converts the result to
 * a persistent list and stores it as the records in the view model's state.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import io.evsavan.zalravio.presentation.mobile.records.model.RecordUi
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.FlowCollector

internal class RecordGroupCollector(private val model: MonitorViewModel) :
    FlowCollector<List<RecordUi>> {

    override suspend fun emit(records: List<RecordUi>) {
        val grouped = model.recordsHandler.groupTimestamps(records).toPersistentList()
        model.updateState { copy(records = grouped) }
    }
}
