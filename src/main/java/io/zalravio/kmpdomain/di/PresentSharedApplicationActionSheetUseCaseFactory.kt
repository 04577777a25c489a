/*
 * Builds a PresentSharedApplicationActionSheetUseCase around the ISharedApplicationAlertService
 * resolved in the given Koin scope.
 */
package io.zalravio.kmpdomain.di

import io.zalravio.kmpdomain.services.ISharedApplicationAlertService
import io.zalravio.kmpdomain.usecases.alert.PresentSharedApplicationActionSheetUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Call-time parameters are discarded, and each invocation constructs a new use case that shares
 * the scope's alert service.
 */
val PresentSharedApplicationActionSheetUseCaseFactory:
    (
        Scope,
        ParametersHolder,
    ) -> PresentSharedApplicationActionSheetUseCase = { scope, _ ->
        PresentSharedApplicationActionSheetUseCase(
            scope.get<ISharedApplicationAlertService>(),
        )
    }
