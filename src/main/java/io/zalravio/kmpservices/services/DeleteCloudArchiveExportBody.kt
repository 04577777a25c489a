package io.zalravio.kmpservices.services

import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.archive.ArchiveExportUniversalItem
import kotlin.jvm.internal.Ref

/**
 * Removes the export from the lists ahead of the server call and records in the refs what was
 * removed so a failure can undo it.
 */
private suspend fun deleteCloudArchiveExportBody(
    service: ArchiveExportService,
    exportId: String,
    removedItem: Ref.ObjectRef<ArchiveExportUniversalItem?>,
    removedFromServer: Ref.BooleanRef,
    removedFromLocal: Ref.BooleanRef,
) {
    removedItem.element = service.findItem(exportId)
    if (removedItem.element != null) {
        // The job is taken out of the map before cancelling, so it is cancelled at most once.
        val downloadJob = service.downloadJobs.remove(exportId)
        downloadJob?.cancel()
        service.removeDownloading(exportId)
        // Lists not in the Loaded state are left untouched and their flags stay false.
        val serverList = (service.serverItems.value as? LoadingState.Loaded)?.value
        val localList = (service.localItems.value as? LoadingState.Loaded)?.value
        // A flag is set only when the item was present, so a later restore touches only lists it
        // was removed from.
        if (serverList?.any { it.id == exportId } == true) {
            removedFromServer.element = true
            service.serverItems.value = LoadingState.Loaded(serverList.filterNot { it.id == exportId })
        }
        if (localList?.any { it.id == exportId } == true) {
            removedFromLocal.element = true
            service.localItems.value = LoadingState.Loaded(localList.filterNot { it.id == exportId })
        }
    }
}
