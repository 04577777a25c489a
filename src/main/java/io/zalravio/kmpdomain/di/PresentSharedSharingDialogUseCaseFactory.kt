/*
 * Builds a PresentSharedSharingDialogUseCase around the ISharedApplicationAlertService resolved in
 * the given Koin scope.
 */
package io.zalravio.kmpdomain.di

import io.zalravio.kmpdomain.services.ISharedApplicationAlertService
import io.zalravio.kmpdomain.usecases.alert.PresentSharedSharingDialogUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Call-time parameters are discarded, and each invocation constructs a new instance that uses the
 * scope's alert service.
 */
val PresentSharedSharingDialogUseCaseFactory:
    (
        Scope,
        ParametersHolder,
    ) -> PresentSharedSharingDialogUseCase = { scope, _ ->
        PresentSharedSharingDialogUseCase(
            scope.get<ISharedApplicationAlertService>(),
        )
    }
