package io.zalravio.kmpservices.services

import io.zalravio.kmpdomain.models.archive.ArchiveExportLocalItem

// Suspend adapter around the service's non-suspending saveLocalItems
internal class SaveLocalItemsReference(
    private val service: ArchiveExportService,
) : suspend (List<ArchiveExportLocalItem>) -> Unit {
    /**
     * Completes only when saveLocalItems returns; exceptions it throws propagate to the suspending
     * caller.
     */
    override suspend operator fun invoke(p1: List<ArchiveExportLocalItem>) {
        service.saveLocalItems(p1)
    }
}
