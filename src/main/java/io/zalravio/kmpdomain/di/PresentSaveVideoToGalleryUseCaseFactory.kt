/*
 * Builds a PresentSaveVideoToGalleryUseCase on top of the ISharedApplicationAlertService resolved
 * in the given Koin scope.
 */
package io.zalravio.kmpdomain.di

import io.zalravio.kmpdomain.services.ISharedApplicationAlertService
import io.zalravio.kmpdomain.usecases.alert.PresentSaveVideoToGalleryUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The ParametersHolder is ignored, so every instance depends only on what the scope provides.
 */
val PresentSaveVideoToGalleryUseCaseFactory:
    (
        Scope,
        ParametersHolder,
    ) -> PresentSaveVideoToGalleryUseCase = { scope, _ ->
        PresentSaveVideoToGalleryUseCase(
            scope.get<ISharedApplicationAlertService>(),
        )
    }
