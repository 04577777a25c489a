/*
 * Passes a ready-built alert to the shared alert service's presentAlert; unlike the error variant,
 * the title, message and action are used exactly as given.
 */
package io.zalravio.kmpdomain.usecases.alert

import io.zalravio.kmpdomain.models.SharedApplicationAlert
import io.zalravio.kmpdomain.services.ISharedApplicationAlertService
import io.zalravio.kmpdomain.usecases.UseCase

class PresentSharedApplicationAlertUseCase(
    private val sharedApplicationAlertService: ISharedApplicationAlertService
) : UseCase<SharedApplicationAlert, Unit> {
    override fun execute(payload: SharedApplicationAlert) {
        sharedApplicationAlertService.presentAlert(payload)
    }
}
