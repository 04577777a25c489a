package io.zalravio.kmpservices.services

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.archive.ArchiveExportUniversalItem
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * Relays delete progress downstream and, if the delete fails, re-adds the item removed
 * optimistically using the shared refs filled by deleteCloudArchiveExportBody.
 */
internal class DeleteCloudArchiveExportCollector(
    private val collector: FlowCollector<LoadingState<Unit, HttpException>>,
    private val service: ArchiveExportService,
    private val exportId: String,
    private val removedItem: Ref.ObjectRef<ArchiveExportUniversalItem?>,
    private val removedFromServer: Ref.BooleanRef,
    private val removedFromLocal: Ref.BooleanRef,
) : FlowCollector<LoadingState<Unit, HttpException>> {
    override suspend fun emit(value: LoadingState<Unit, HttpException>) {
        val newState = when (value) {
            is LoadingState.Loading -> LoadingState.Loading
            is LoadingState.Loaded -> {
                // Status tracking for this export ends only on success; a failure leaves its
                // status flow in place.
                service.statusFlows.remove(exportId)
                LoadingState.Loaded(Unit)
            }

            is LoadingState.Failed -> {
                // Deletion failed: put the removed item back into the lists it was taken from.
                val snapshot = removedItem.element
                // Null means the export was not found before deleting, so there is nothing to
                // restore.
                if (snapshot != null) {
                    val itemId = snapshot.id
                    if (removedFromServer.element) {
                        val current = (service.serverItems.value as? LoadingState.Loaded)?.value.orEmpty()
                        // Skips re-adding when the list already holds this id, so the restore
                        // never creates a duplicate.
                        if (current.none { it.id == itemId }) {
                            // The restored item is appended at the end, not returned to its old
                            // position.
                            service.serverItems.value = LoadingState.Loaded(current + snapshot)
                        }
                    }
                    if (removedFromLocal.element) {
                        val current = (service.localItems.value as? LoadingState.Loaded)?.value.orEmpty()
                        if (current.none { it.id == itemId }) {
                            service.localItems.value = LoadingState.Loaded(current + snapshot)
                        }
                    }
                }
                // The original failure is passed on unchanged, keeping its error for the caller.
                value
            }
        }
        collector.emit(newState)
    }
}
