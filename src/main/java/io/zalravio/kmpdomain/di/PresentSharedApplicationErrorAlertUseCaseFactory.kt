/*
 * Builds a PresentSharedApplicationErrorAlertUseCase around the ISharedApplicationAlertService
 * resolved in the given Koin scope.
 */
package io.zalravio.kmpdomain.di

import io.zalravio.kmpdomain.services.ISharedApplicationAlertService
import io.zalravio.kmpdomain.usecases.alert.PresentSharedApplicationErrorAlertUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Call-time parameters are ignored, and each invocation creates a new instance that is given the
 * scope's alert service.
 */
val PresentSharedApplicationErrorAlertUseCaseFactory:
    (
        Scope,
        ParametersHolder,
    ) -> PresentSharedApplicationErrorAlertUseCase = { scope, _ ->
        PresentSharedApplicationErrorAlertUseCase(
            scope.get<ISharedApplicationAlertService>(),
        )
    }
