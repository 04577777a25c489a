package io.zalravio.kmpsharedpresentation.scenes.preferences.archiveexports

import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.archive.ArchiveExportUniversalItem
import io.zalravio.kmpdomain.models.isLoading

import kotlinx.coroutines.flow.FlowCollector

class MakeDaySectionMapCollector<T>(
    private val collector: FlowCollector<Boolean>,
    private val item: ArchiveExportUniversalItem,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Every value must be a Map; another type throws ClassCastException. If the map has no
        // entry for this item's id, the state is null.
        val loadingState = (value as Map<*, *>)[item.id] as LoadingState<*, *>?
        val loading = loadingState?.let { isLoading(it) } ?: false
        collector.emit(loading)
    }
}
