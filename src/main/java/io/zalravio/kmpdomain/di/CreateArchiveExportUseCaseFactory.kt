/*
 * Builds a CreateArchiveExportUseCase from the IArchiveExportService resolved in the given Koin
 * scope.
 */
package io.zalravio.kmpdomain.di

import io.zalravio.kmpdomain.services.IArchiveExportService
import io.zalravio.kmpdomain.usecases.archive.CreateArchiveExportUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Call-time parameters are ignored, and every invocation yields a new instance.
 */
val CreateArchiveExportUseCaseFactory: (Scope, ParametersHolder) -> CreateArchiveExportUseCase = { scope, _ ->
    CreateArchiveExportUseCase(scope.get<IArchiveExportService>())
}
