/*
 * Wraps the archive export service's cancel call as a synchronous use case, passing through only
 * the export id from its payload.
 */
package io.zalravio.kmpdomain.usecases.archive

import io.zalravio.kmpdomain.services.IArchiveExportService
import io.zalravio.kmpdomain.usecases.UseCase
import io.zalravio.kmpdomain.usecases.UseCasePayload

class CancelArchiveExportDownloadUseCase(
    private val archiveExportService: IArchiveExportService
) : UseCase<CancelArchiveExportDownloadUseCase.Payload, Unit> {

    /**
     * The id is passed on unchecked and no state is returned, so any exception from cancel reaches
     * the caller.
     */
    override fun execute(payload: Payload) = archiveExportService.cancel(payload.exportId)

    data class Payload(
        val exportId: String
    ) : UseCasePayload
}
