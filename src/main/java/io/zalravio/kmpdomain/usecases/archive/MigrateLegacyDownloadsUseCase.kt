/*
 * Runs the service's legacy download migration as a synchronous use case that takes no input.
 */
package io.zalravio.kmpdomain.usecases.archive

import io.zalravio.kmpdomain.services.IArchiveExportService
import io.zalravio.kmpdomain.usecases.UseCase

class MigrateLegacyDownloadsUseCase(
    private val archiveExportService: IArchiveExportService
) : UseCase<Unit, Unit> {

    override fun execute(payload: Unit) = archiveExportService.migrateLegacyDownloads()
}
