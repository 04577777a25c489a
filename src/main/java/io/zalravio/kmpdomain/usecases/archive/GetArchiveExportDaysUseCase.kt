/*
 * Streams the list of archive export days as loading states, asking the service to update whenever
 * a collector starts.
 */
package io.zalravio.kmpdomain.usecases.archive

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.archive.ArchiveExportDay
import io.zalravio.kmpdomain.services.IArchiveExportService
import io.zalravio.kmpdomain.usecases.FlowUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart

class GetArchiveExportDaysUseCase(
    private val archiveExportService: IArchiveExportService
) : FlowUseCase<Unit, LoadingState<List<ArchiveExportDay>, HttpException>> {

    override fun executeFlow(payload: Unit): Flow<LoadingState<List<ArchiveExportDay>, HttpException>> =
        archiveExportService.days.onStart {
            archiveExportService.update()
        }
}
