/*
 * Requests account deletion and returns the gateway's loading-state flow untouched, with Unit as
 * its value type and HttpException as its error type; no stored token or cache is cleared here.
 */
package io.zalravio.kmpdomain.usecases.customers

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.gateways.ICustomersGateway
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.usecases.FlowUseCase

import kotlinx.coroutines.flow.Flow

class DeleteAccountUseCase(
        private val customersGateway: ICustomersGateway,
) : FlowUseCase<Unit, LoadingState<Unit, HttpException>> {

    override fun executeFlow(payload: Unit): Flow<LoadingState<Unit, HttpException>> =
            customersGateway.deleteAccount()
}
