/*
 * Builds a PresentSharedApplicationAlertUseCase around the ISharedApplicationAlertService resolved
 * in the given Koin scope.
 */
package io.zalravio.kmpdomain.di

import io.zalravio.kmpdomain.services.ISharedApplicationAlertService
import io.zalravio.kmpdomain.usecases.alert.PresentSharedApplicationAlertUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The ParametersHolder is unused, and each call produces a new instance that takes the scope's
 * alert service.
 */
val PresentSharedApplicationAlertUseCaseFactory:
    (
        Scope,
        ParametersHolder,
    ) -> PresentSharedApplicationAlertUseCase = { scope, _ ->
        PresentSharedApplicationAlertUseCase(
            scope.get<ISharedApplicationAlertService>(),
        )
    }
