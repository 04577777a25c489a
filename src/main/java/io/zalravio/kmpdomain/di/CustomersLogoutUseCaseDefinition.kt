/*
 * Builds a CustomersLogoutUseCase by resolving its customers gateway and API token resolver
 * service from the Koin scope, and ignores the call parameters.
 */
package io.zalravio.kmpdomain.di

import io.zalravio.kmpdomain.gateways.ICustomersGateway
import io.zalravio.kmpdomain.services.IApiTokenResolverService
import io.zalravio.kmpdomain.usecases.customers.CustomersLogoutUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CustomersLogoutUseCaseDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val gateway: ICustomersGateway = scope.get()
        val service: IApiTokenResolverService = scope.get()
        // The arguments go in constructor order, gateway first and then service.
        return CustomersLogoutUseCase(gateway, service)
    }
}
