/*
 * Wraps the shared alert service's onPresentAlert stream in a FlowUseCase that needs no input and
 * returns it on each call.
 */
package io.zalravio.kmpdomain.usecases.alert

import io.zalravio.kmpdomain.models.SharedApplicationAlert
import io.zalravio.kmpdomain.services.ISharedApplicationAlertService
import io.zalravio.kmpdomain.usecases.FlowUseCase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

class SharedApplicationAlertUseCase(
    private val sharedApplicationAlertService: ISharedApplicationAlertService
) : FlowUseCase<Unit, SharedApplicationAlert> {
    /**
     * flowOn shifts only the upstream flow to Dispatchers.IO, leaving the collector's own context
     * untouched.
     */
    override fun executeFlow(payload: Unit): Flow<SharedApplicationAlert> =
        sharedApplicationAlertService.onPresentAlert.flowOn(Dispatchers.IO)
}
