/*
 * Forwards a snackbar description to the shared alert service's presentSnackbar as a use case that
 * returns Unit and adds no logic of its own.
 */
package io.zalravio.kmpdomain.usecases.alert

import io.zalravio.kmpdomain.models.SharedApplicationSnackbar
import io.zalravio.kmpdomain.services.ISharedApplicationAlertService
import io.zalravio.kmpdomain.usecases.UseCase

class PresentSharedApplicationSnackbarUseCase(
    private val sharedApplicationAlertService: ISharedApplicationAlertService
) : UseCase<SharedApplicationSnackbar, Unit> {
    override fun execute(payload: SharedApplicationSnackbar) {
        sharedApplicationAlertService.presentSnackbar(payload)
    }
}
