/*
 * Forwards a sharing-dialog payload to the shared alert service's presentSharingDialog, wrapped as
 * a Unit-returning use case with no extra logic.
 */
package io.zalravio.kmpdomain.usecases.alert

import io.zalravio.kmpdomain.models.SharedSharingDialogPayload
import io.zalravio.kmpdomain.services.ISharedApplicationAlertService
import io.zalravio.kmpdomain.usecases.UseCase

class PresentSharedSharingDialogUseCase(
    private val sharedApplicationAlertService: ISharedApplicationAlertService
) : UseCase<SharedSharingDialogPayload, Unit> {
    override fun execute(payload: SharedSharingDialogPayload) {
        sharedApplicationAlertService.presentSharingDialog(payload)
    }
}
