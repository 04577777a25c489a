/*
 * Creates a DeleteArchiveExportUseCase from the archive export service found in the given Koin
 * scope.
 */
package io.zalravio.kmpdomain.di

import io.zalravio.kmpdomain.services.IArchiveExportService
import io.zalravio.kmpdomain.usecases.archive.DeleteArchiveExportUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DeleteArchiveExportUseCaseDefinition : Function2<Scope, ParametersHolder, Any> {
    /**
     * The params argument is unused, and each call returns a new use case instance.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val service: IArchiveExportService = scope.get()
        return DeleteArchiveExportUseCase(service)
    }
}
