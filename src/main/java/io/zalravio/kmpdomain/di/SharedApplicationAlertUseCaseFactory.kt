/*
 * Builds a SharedApplicationAlertUseCase around the ISharedApplicationAlertService resolved in the
 * given Koin scope.
 */
package io.zalravio.kmpdomain.di

import io.zalravio.kmpdomain.services.ISharedApplicationAlertService
import io.zalravio.kmpdomain.usecases.alert.SharedApplicationAlertUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The ParametersHolder is unused, and each call creates a new instance that takes the scope's
 * alert service.
 */
val SharedApplicationAlertUseCaseFactory:
    (
        Scope,
        ParametersHolder,
    ) -> SharedApplicationAlertUseCase = { scope, _ ->
        SharedApplicationAlertUseCase(
            scope.get<ISharedApplicationAlertService>(),
        )
    }
