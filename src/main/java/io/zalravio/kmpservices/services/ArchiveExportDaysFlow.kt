package io.zalravio.kmpservices.services

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.archive.ArchiveExportDay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collect call collects the source again from scratch, and every state it emits is handed to
 * an ArchiveExportDaysCollector built with the service.
 */
internal class ArchiveExportDaysFlow(
    private val source: Flow<LoadingState<List<ArchiveExportDay>, HttpException>>,
    private val service: ArchiveExportService
) : Flow<LoadingState<List<ArchiveExportDay>, HttpException>> {
    override suspend fun collect(collector: FlowCollector<LoadingState<List<ArchiveExportDay>, HttpException>>) {
        source.collect(ArchiveExportDaysCollector(collector, service))
    }
}
