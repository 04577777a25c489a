package io.zalravio.kmpservices.services

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.archive.ArchiveExportUniversalItem
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps the delete request so each collection routes its states through a
 * DeleteCloudArchiveExportCollector sharing the same refs.
 */
private class DeleteCloudArchiveExportFlow(
    private val upstream: Flow<LoadingState<Unit, HttpException>>,
    private val service: ArchiveExportService,
    private val exportId: String,
    private val removedItem: Ref.ObjectRef<ArchiveExportUniversalItem?>,
    private val removedFromServer: Ref.BooleanRef,
    private val removedFromLocal: Ref.BooleanRef,
) : Flow<LoadingState<Unit, HttpException>> {
    override suspend fun collect(collector: FlowCollector<LoadingState<Unit, HttpException>>) {
        // The refs are shared, not copied, so a restore sees whatever the body recorded, even
        // across repeated collections.
        upstream.collect(
            DeleteCloudArchiveExportCollector(
                collector = collector,
                service = service,
                exportId = exportId,
                removedItem = removedItem,
                removedFromServer = removedFromServer,
                removedFromLocal = removedFromLocal,
            ),
        )
    }
}
