/*
 * Republishes the shared alert service's onPresentActionSheet stream as a FlowUseCase whose Unit
 * payload is ignored.
 */
package io.zalravio.kmpdomain.usecases.alert

import io.zalravio.kmpdomain.models.SharedApplicationActionSheet
import io.zalravio.kmpdomain.services.ISharedApplicationAlertService
import io.zalravio.kmpdomain.usecases.FlowUseCase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

class SharedApplicationActionSheetUseCase(
    private val sharedApplicationAlertService: ISharedApplicationAlertService
) : FlowUseCase<Unit, SharedApplicationActionSheet> {

    /**
     * Only the upstream runs on Dispatchers.IO; a collector started on another dispatcher still
     * gets each action sheet there.
     */
    override fun executeFlow(payload: Unit): Flow<SharedApplicationActionSheet> =
        sharedApplicationAlertService.onPresentActionSheet.flowOn(Dispatchers.IO)
}
