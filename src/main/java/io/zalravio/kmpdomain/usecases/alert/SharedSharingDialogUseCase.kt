/*
 * Wraps the shared alert service's onPresentSharingDialog stream in a FlowUseCase that takes no
 * input.
 */
package io.zalravio.kmpdomain.usecases.alert

import io.zalravio.kmpdomain.models.SharedSharingDialogPayload
import io.zalravio.kmpdomain.services.ISharedApplicationAlertService
import io.zalravio.kmpdomain.usecases.FlowUseCase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

class SharedSharingDialogUseCase(
    private val sharedApplicationAlertService: ISharedApplicationAlertService
) : FlowUseCase<Unit, SharedSharingDialogPayload> {

    /**
     * flowOn affects only the upstream flow, placing it on Dispatchers.IO; collectors receive the
     * dialog payloads in their own context.
     */
    override fun executeFlow(payload: Unit): Flow<SharedSharingDialogPayload> =
        sharedApplicationAlertService.onPresentSharingDialog.flowOn(Dispatchers.IO)
}
