/*
 * Exposes deletion of one archive export as a flow use case, unwrapping the export id from its
 * payload and returning the service's loading-state flow.
 */
package io.zalravio.kmpdomain.usecases.archive

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.services.IArchiveExportService
import io.zalravio.kmpdomain.usecases.FlowUseCase
import io.zalravio.kmpdomain.usecases.UseCasePayload
import kotlinx.coroutines.flow.Flow

class DeleteArchiveExportUseCase(
    private val archiveExportService: IArchiveExportService
) : FlowUseCase<DeleteArchiveExportUseCase.Payload, LoadingState<Unit, HttpException>> {

    /**
     * The id is passed unchecked, so an empty or unknown id reaches the service as is.
     */
    override fun executeFlow(payload: Payload): Flow<LoadingState<Unit, HttpException>> =
        archiveExportService.deleteArchiveExport(payload.exportId)

    data class Payload(
        val exportId: String
    ) : UseCasePayload
}
