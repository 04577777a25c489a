/*
 * Builds a PresentSharedApplicationSnackbarUseCase around the ISharedApplicationAlertService
 * resolved in the given Koin scope.
 */
package io.zalravio.kmpdomain.di

import io.zalravio.kmpdomain.services.ISharedApplicationAlertService
import io.zalravio.kmpdomain.usecases.alert.PresentSharedApplicationSnackbarUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The ParametersHolder is ignored, and each call yields a new use case that wraps the scope's
 * alert service.
 */
val PresentSharedApplicationSnackbarUseCaseFactory:
    (
        Scope,
        ParametersHolder,
    ) -> PresentSharedApplicationSnackbarUseCase = { scope, _ ->
        PresentSharedApplicationSnackbarUseCase(
            scope.get<ISharedApplicationAlertService>(),
        )
    }
