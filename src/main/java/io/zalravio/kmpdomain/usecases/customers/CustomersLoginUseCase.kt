/*
 * Wraps the gateway's email login as a FlowUseCase. The payload carries only the email, and the
 * returned flow is the gateway's own, passed on without mapping or retry.
 */
package io.zalravio.kmpdomain.usecases.customers

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.gateways.ICustomersGateway
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.usecases.FlowUseCase
import io.zalravio.kmpdomain.usecases.UseCasePayload
import kotlinx.coroutines.flow.Flow

/**
 * Asks the server to send a one-time sign-in code to the email; the code is then confirmed by
 * CustomersLoginConfirmationUseCase.
 */
class CustomersLoginUseCase(
    private val customersGateway: ICustomersGateway,
) : FlowUseCase<CustomersLoginUseCase.Payload, LoadingState<Unit, HttpException>> {

    /**
     * The email is passed on exactly as given; nothing here trims or checks it.
     */
    data class Payload(val email: String) : UseCasePayload

    override fun executeFlow(payload: Payload): Flow<LoadingState<Unit, HttpException>> =
        customersGateway.login(payload.email)
}
