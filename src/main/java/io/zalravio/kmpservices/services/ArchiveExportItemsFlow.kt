/*
 * Exposes a source flow of archive-export-item loading states so that collectors receive only its
 * finished states. Each collection routes the source through ArchiveExportItemsCollector.
 */
package io.zalravio.kmpservices.services

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.archive.ArchiveExportItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ArchiveExportItemsFlow(
    private val source: Flow<LoadingState<List<ArchiveExportItem>, HttpException>>,
) : Flow<LoadingState<List<ArchiveExportItem>, HttpException>> {
    override suspend fun collect(collector: FlowCollector<LoadingState<List<ArchiveExportItem>, HttpException>>) {
        // Each collect call builds a new filtering collector and collects the source again, so
        // separate collections share no state.
        source.collect(ArchiveExportItemsCollector(collector))
    }
}
