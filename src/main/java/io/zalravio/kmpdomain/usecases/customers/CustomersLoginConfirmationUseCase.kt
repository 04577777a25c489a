/*
 * Confirms a customer login from an email and one-time code by passing on the gateway's
 * loading-state flow unchanged, while inspecting each emission. When a Loaded state passes
 * through, its access token is persisted before that state reaches downstream collectors, and the
 * gateway's cached auth token is then cleared.
 */
package io.zalravio.kmpdomain.usecases.customers

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.gateways.ICustomersGateway
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.customers.AccessToken
import io.zalravio.kmpdomain.services.IApiTokenResolverService
import io.zalravio.kmpdomain.usecases.FlowUseCase
import io.zalravio.kmpdomain.usecases.UseCasePayload

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

class CustomersLoginConfirmationUseCase(
        private val apiTokenResolverService: IApiTokenResolverService,
        private val customersGateway: ICustomersGateway,
) : FlowUseCase<CustomersLoginConfirmationUseCase.Payload, LoadingState<AccessToken, HttpException>> {

    data class Payload(val email: String, val otp: String) : UseCasePayload

    override fun executeFlow(payload: Payload): Flow<LoadingState<AccessToken, HttpException>> =
            customersGateway.loginConfirmation(payload.email, payload.otp)
                    .onEach { state ->
                        // Once the login is confirmed, store the new token and drop the cached one
                        if (state is LoadingState.Loaded) {
                            val token = state.value
                            apiTokenResolverService.persistToken(token)
                            // Cleared after persisting, so no token cached from before this login
                            // lingers once the new one is stored.
                            customersGateway.clearAuthTokenCache()
                        }
                    }
}
