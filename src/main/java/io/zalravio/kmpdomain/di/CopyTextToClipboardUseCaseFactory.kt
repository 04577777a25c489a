/*
 * Builds a CopyTextToClipboardUseCase from two dependencies resolved in the given Koin scope: the
 * platform clipboard service and the snackbar-presenting use case.
 */
package io.zalravio.kmpdomain.di

import io.zalravio.kmpdomain.services.IPlatformClipboardService
import io.zalravio.kmpdomain.usecases.alert.PresentSharedApplicationSnackbarUseCase
import io.zalravio.kmpdomain.usecases.clipboard.CopyTextToClipboardUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The arguments follow the constructor order (clipboard service first), and call-time parameters
 * are ignored.
 */
val CopyTextToClipboardUseCaseFactory: (Scope, ParametersHolder) -> CopyTextToClipboardUseCase = { scope, _ ->
    CopyTextToClipboardUseCase(
        scope.get<IPlatformClipboardService>(),
        scope.get<PresentSharedApplicationSnackbarUseCase>(),
    )
}
