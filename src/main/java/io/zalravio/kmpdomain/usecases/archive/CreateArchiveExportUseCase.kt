/*
 * Exposes archive export creation as a flow use case that hands the request straight to the
 * service.
 */
package io.zalravio.kmpdomain.usecases.archive

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.archive.CreateArchiveExportRequest
import io.zalravio.kmpdomain.services.IArchiveExportService
import io.zalravio.kmpdomain.usecases.FlowUseCase
import kotlinx.coroutines.flow.Flow

class CreateArchiveExportUseCase(
    private val archiveExportService: IArchiveExportService
) : FlowUseCase<CreateArchiveExportRequest, LoadingState<Unit, HttpException>> {

    /**
     * No mapping or extra operators are added, so every emission, error state and completion comes
     * from the service's flow unchanged.
     */
    override fun executeFlow(payload: CreateArchiveExportRequest): Flow<LoadingState<Unit, HttpException>> =
        archiveExportService.createExport(payload)
}
