/*
 * Exposes the shared alert service's onSaveToGallery flow through a FlowUseCase that takes no
 * input.
 */
package io.zalravio.kmpdomain.usecases.alert

import io.zalravio.kmpdomain.models.SharedSaveToGalleryPayload
import io.zalravio.kmpdomain.services.ISharedApplicationAlertService
import io.zalravio.kmpdomain.usecases.FlowUseCase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

class SaveVideoToGalleryUseCase(
    private val sharedApplicationAlertService: ISharedApplicationAlertService
) : FlowUseCase<Unit, SharedSaveToGalleryPayload> {
    /**
     * flowOn moves only the upstream service flow onto Dispatchers.IO; the collector keeps
     * receiving items in its own context.
     */
    override fun executeFlow(payload: Unit): Flow<SharedSaveToGalleryPayload> =
        sharedApplicationAlertService.onSaveToGallery.flowOn(Dispatchers.IO)
}
