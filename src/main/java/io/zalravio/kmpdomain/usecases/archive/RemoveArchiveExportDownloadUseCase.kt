/*
 * Wraps the service's removeDownloading call as a synchronous use case keyed by an export id taken
 * from the payload.
 */
package io.zalravio.kmpdomain.usecases.archive

import io.zalravio.kmpdomain.services.IArchiveExportService
import io.zalravio.kmpdomain.usecases.UseCase
import io.zalravio.kmpdomain.usecases.UseCasePayload

class RemoveArchiveExportDownloadUseCase(
    private val archiveExportService: IArchiveExportService
) : UseCase<RemoveArchiveExportDownloadUseCase.Payload, Unit> {

    /**
     * Unlike the deletion flow use case, this returns no loading state; the id goes to the service
     * unchecked.
     */
    override fun execute(payload: Payload) = archiveExportService.removeDownloading(payload.exportId)

    data class Payload(
        val exportId: String
    ) : UseCasePayload
}
