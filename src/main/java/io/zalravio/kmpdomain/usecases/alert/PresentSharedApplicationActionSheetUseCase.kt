/*
 * Forwards an action-sheet description to the shared alert service's presentActionSheet, wrapped
 * as a Unit-returning use case so callers depend on the use-case interface rather than the
 * service.
 */
package io.zalravio.kmpdomain.usecases.alert

import io.zalravio.kmpdomain.models.SharedApplicationActionSheet
import io.zalravio.kmpdomain.services.ISharedApplicationAlertService
import io.zalravio.kmpdomain.usecases.UseCase

class PresentSharedApplicationActionSheetUseCase(
    private val sharedApplicationAlertService: ISharedApplicationAlertService
) : UseCase<SharedApplicationActionSheet, Unit> {
    override fun execute(payload: SharedApplicationActionSheet) {
        sharedApplicationAlertService.presentActionSheet(payload)
    }
}
