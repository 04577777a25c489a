/*
 * Wraps the service's startDownloading call as a synchronous use case, passing the export id from
 * the payload.
 */
package io.zalravio.kmpdomain.usecases.archive

import io.zalravio.kmpdomain.services.IArchiveExportService
import io.zalravio.kmpdomain.usecases.UseCase
import io.zalravio.kmpdomain.usecases.UseCasePayload

class StartArchiveExportDownloadUseCase(
    private val archiveExportService: IArchiveExportService
) : UseCase<StartArchiveExportDownloadUseCase.Payload, Unit> {

    /**
     * No loading state is returned, unlike the flow use cases here; any exception from the service
     * reaches the caller.
     */
    override fun execute(payload: Payload) = archiveExportService.startDownloading(payload.exportId)

    data class Payload(
        val exportId: String
    ) : UseCasePayload
}
