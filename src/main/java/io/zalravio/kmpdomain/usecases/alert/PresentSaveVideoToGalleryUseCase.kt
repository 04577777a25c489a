/*
 * Hands a save-to-gallery payload straight to the shared alert service's saveToGallery, as a use
 * case whose execute returns Unit and adds nothing else.
 */
package io.zalravio.kmpdomain.usecases.alert

import io.zalravio.kmpdomain.models.SharedSaveToGalleryPayload
import io.zalravio.kmpdomain.services.ISharedApplicationAlertService
import io.zalravio.kmpdomain.usecases.UseCase

class PresentSaveVideoToGalleryUseCase(
    private val sharedApplicationAlertService: ISharedApplicationAlertService
) : UseCase<SharedSaveToGalleryPayload, Unit> {
    override fun execute(payload: SharedSaveToGalleryPayload) {
        sharedApplicationAlertService.saveToGallery(payload)
    }
}
