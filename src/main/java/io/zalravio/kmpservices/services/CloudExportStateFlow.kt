package io.zalravio.kmpservices.services

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.archive.ArchiveExportItem

import kotlinx.coroutines.flow.FlowCollector

internal class CloudExportStateFlow(
    private val upstream: kotlinx.coroutines.flow.Flow<LoadingState<ArchiveExportItem, HttpException>>,
    private val service: ArchiveExportService,
) : kotlinx.coroutines.flow.Flow<LoadingState<Unit, HttpException>> {
    /**
     * Emits one mapped state per upstream state, Loading, Loaded(Unit) or the same Failed, in the
     * same order.
     */
    override suspend fun collect(collector: FlowCollector<LoadingState<Unit, HttpException>>) {
        upstream.collect(CloudExportStateCollector(collector, service))
    }
}
