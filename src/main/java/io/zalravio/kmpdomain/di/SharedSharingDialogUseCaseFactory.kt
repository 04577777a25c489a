/*
 * Builds a SharedSharingDialogUseCase around the ISharedApplicationAlertService resolved in the
 * given Koin scope.
 */
package io.zalravio.kmpdomain.di

import io.zalravio.kmpdomain.services.ISharedApplicationAlertService
import io.zalravio.kmpdomain.usecases.alert.SharedSharingDialogUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The ParametersHolder is discarded, and each call produces a new instance that uses the scope's
 * alert service.
 */
val SharedSharingDialogUseCaseFactory:
    (
        Scope,
        ParametersHolder,
    ) -> SharedSharingDialogUseCase = { scope, _ ->
        SharedSharingDialogUseCase(
            scope.get<ISharedApplicationAlertService>(),
        )
    }
