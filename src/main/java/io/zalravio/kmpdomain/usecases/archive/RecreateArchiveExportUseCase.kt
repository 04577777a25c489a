/*
 * Recreates an archive export through the service and tags each emitted loading state with the
 * export id, so every result carries the id it belongs to.
 */
package io.zalravio.kmpdomain.usecases.archive

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.services.IArchiveExportService
import io.zalravio.kmpdomain.usecases.FlowUseCase
import io.zalravio.kmpdomain.usecases.UseCasePayload
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class RecreateArchiveExportUseCase(
    private val archiveExportService: IArchiveExportService
) : FlowUseCase<RecreateArchiveExportUseCase.Payload, RecreateArchiveExportUseCase.Result> {

    override fun executeFlow(payload: Payload): Flow<Result> {
        // map wraps every state one to one and adds no emissions of its own; the id comes from the
        // payload, not from the state.
        return archiveExportService.recreate(payload.exportId).map { loadingState ->
            Result(
                exportId = payload.exportId,
                loadingState = loadingState,
            )
        }
    }

    data class Payload(
        val exportId: String
    ) : UseCasePayload

    data class Result(
        val exportId: String,
        val loadingState: LoadingState<Unit, HttpException>
    )
}
