package io.zalravio.kmpservices.services

import io.zalravio.kmpdomain.models.archive.ArchiveExportLocalItem
import io.zalravio.kmpdomain.models.archive.ArchiveExportUniversalItem

import kotlinx.coroutines.flow.FlowCollector

internal class LocalItemsMappingFlow(
    private val upstream: kotlinx.coroutines.flow.Flow<List<ArchiveExportUniversalItem>>,
    private val service: ArchiveExportService,
) : kotlinx.coroutines.flow.Flow<List<ArchiveExportLocalItem>> {
    /**
     * Each collect starts a fresh upstream collection, so the flow is cold and re-runs the source
     * per collector.
     */
    override suspend fun collect(collector: FlowCollector<List<ArchiveExportLocalItem>>) {
        upstream.collect(LocalItemsFilterCollector(collector, service))
    }
}
