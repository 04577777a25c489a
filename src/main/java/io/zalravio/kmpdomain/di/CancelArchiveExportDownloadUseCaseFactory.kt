/*
 * Builds a CancelArchiveExportDownloadUseCase whose only dependency, IArchiveExportService, is
 * resolved from the given Koin scope.
 */
package io.zalravio.kmpdomain.di

import io.zalravio.kmpdomain.services.IArchiveExportService
import io.zalravio.kmpdomain.usecases.archive.CancelArchiveExportDownloadUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Any call-time ParametersHolder is ignored, and each invocation constructs a new use case
 * instance.
 */
val CancelArchiveExportDownloadUseCaseFactory:
    (
        Scope,
        ParametersHolder,
    ) -> CancelArchiveExportDownloadUseCase = { scope, _ ->
        CancelArchiveExportDownloadUseCase(
            scope.get<IArchiveExportService>(),
        )
    }
