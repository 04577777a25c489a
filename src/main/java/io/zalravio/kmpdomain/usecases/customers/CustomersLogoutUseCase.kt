/*
 * Logs the customer out through the token resolver service, then clears the gateway's cached auth
 * token.
 */
package io.zalravio.kmpdomain.usecases.customers

import io.zalravio.kmpdomain.gateways.ICustomersGateway
import io.zalravio.kmpdomain.services.IApiTokenResolverService
import io.zalravio.kmpdomain.usecases.UseCase

class CustomersLogoutUseCase(
        private val customersGateway: ICustomersGateway,
        private val apiTokenResolverService: IApiTokenResolverService,
) : UseCase<Unit, Unit> {

    override fun execute(payload: Unit) {
        apiTokenResolverService.logout()
        // Done after logout so no cached token outlives it.
        customersGateway.clearAuthTokenCache()
    }
}
