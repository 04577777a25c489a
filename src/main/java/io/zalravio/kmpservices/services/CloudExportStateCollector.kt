package io.zalravio.kmpservices.services

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.archive.ArchiveExportItem

import kotlinx.coroutines.flow.FlowCollector

internal class CloudExportStateCollector(
    private val collector: FlowCollector<LoadingState<Unit, HttpException>>,
    private val service: ArchiveExportService,
) : FlowCollector<LoadingState<ArchiveExportItem, HttpException>> {
    override suspend fun emit(value: LoadingState<ArchiveExportItem, HttpException>) {
        val mapped = when (value) {
            is LoadingState.Loading -> LoadingState.Loading
            is LoadingState.Loaded -> {
                // Reads then writes serverItems without a lock, so a concurrent writer between
                // these steps can be overwritten.
                val current = service.serverItems.value
                // A Loading or Failed list is treated as empty, so the new item becomes the only
                // entry.
                val currentItems = if (current is LoadingState.Loaded) current.value else emptyList()
                val universal = service.makeUniversalFromServer(value.value)
                // Server items that cannot be made universal are not stored, yet the caller still
                // gets Loaded(Unit).
                if (universal != null) {
                    // Newest item goes first, ahead of existing entries.
                    service.serverItems.value = LoadingState.Loaded(listOf(universal) + currentItems)
                    service.startPreparingPollingIfNeeded()
                    service.tryAutoStartDownloadForCompletedItems(universal.id)
                }
                LoadingState.Loaded(Unit)
            }
            is LoadingState.Failed -> value
        }
        collector.emit(mapped)
    }
}
