package io.zalravio.kmpservices.services

import io.zalravio.kmpdomain.models.archive.ArchiveExportLocalItem
import io.zalravio.kmpdomain.models.archive.ArchiveExportUniversalItem

import kotlinx.coroutines.flow.FlowCollector

internal class LocalItemsFilterCollector(
    private val collector: FlowCollector<List<ArchiveExportLocalItem>>,
    private val service: ArchiveExportService,
) : FlowCollector<List<ArchiveExportUniversalItem>> {
    override suspend fun emit(value: List<ArchiveExportUniversalItem>) {
        // Items not flagged local are dropped; an empty or all-remote list still emits an empty
        // list downstream.
        collector.emit(value.filter { it.isLocal }.map(service::toArchiveExportLocalItem))
    }
}
