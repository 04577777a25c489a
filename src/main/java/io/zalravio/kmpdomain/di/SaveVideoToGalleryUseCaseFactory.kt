/*
 * Builds a SaveVideoToGalleryUseCase from the ISharedApplicationAlertService resolved in the given
 * Koin scope.
 */
package io.zalravio.kmpdomain.di

import io.zalravio.kmpdomain.services.ISharedApplicationAlertService
import io.zalravio.kmpdomain.usecases.alert.SaveVideoToGalleryUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Its only constructor argument is that alert service, and any call-time parameters are ignored.
 */
val SaveVideoToGalleryUseCaseFactory: (Scope, ParametersHolder) -> SaveVideoToGalleryUseCase = { scope, _ ->
    SaveVideoToGalleryUseCase(
        scope.get<ISharedApplicationAlertService>(),
    )
}
