/*
 * Builds a SharedApplicationSnackbarUseCase around the ISharedApplicationAlertService resolved in
 * the given Koin scope.
 */
package io.zalravio.kmpdomain.di

import io.zalravio.kmpdomain.services.ISharedApplicationAlertService
import io.zalravio.kmpdomain.usecases.alert.SharedApplicationSnackbarUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Call-time parameters are ignored, and every invocation constructs a new instance that is given
 * that alert service.
 */
val SharedApplicationSnackbarUseCaseFactory:
    (
        Scope,
        ParametersHolder,
    ) -> SharedApplicationSnackbarUseCase = { scope, _ ->
        SharedApplicationSnackbarUseCase(
            scope.get<ISharedApplicationAlertService>(),
        )
    }
