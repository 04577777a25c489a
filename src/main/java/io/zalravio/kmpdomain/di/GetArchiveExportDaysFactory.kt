/*
 * Builds a GetArchiveExportDaysUseCase from a Koin scope. Each invoke looks up
 * IArchiveExportService in that scope and passes it in, which fits the (Scope, ParametersHolder)
 * shape Koin expects of a definition.
 */
package io.zalravio.kmpdomain.di

import io.zalravio.kmpdomain.services.IArchiveExportService
import io.zalravio.kmpdomain.usecases.archive.GetArchiveExportDaysUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetArchiveExportDaysFactory :
    (Scope, ParametersHolder) -> GetArchiveExportDaysUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetArchiveExportDaysUseCase =
            GetArchiveExportDaysUseCase(
				archiveExportService = scope.get<IArchiveExportService>()
			)
}
