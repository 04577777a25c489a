package io.zalravio.kmpservices.services

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.archive.ArchiveExportUniversalItem
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.datetime.Instant

/**
 * Adapts a flat item list into items grouped by day, keeping Loading and Failed states while
 * re-typing them for the map result.
 */
private class GroupedItemsCollector(
    private val collector: FlowCollector<LoadingState<Map<Instant, List<ArchiveExportUniversalItem>>, HttpException>>,
    private val service: ArchiveExportService,
) : FlowCollector<LoadingState<List<ArchiveExportUniversalItem>, HttpException>> {
    override suspend fun emit(value: LoadingState<List<ArchiveExportUniversalItem>, HttpException>) {
        val newState = when (value) {
            is LoadingState.Loaded -> LoadingState.Loaded(service.groupItemsByDay(value.value))
            is LoadingState.Loading -> LoadingState.Loading
            is LoadingState.Failed -> LoadingState.Failed(value.error)
        }
        collector.emit(newState)
    }
}
