/*
 * Creates a GetCurrentCustomerEmailUseCase backed by the API token resolver service taken from the
 * Koin scope.
 */
package io.zalravio.kmpdomain.di

import io.zalravio.kmpdomain.services.IApiTokenResolverService
import io.zalravio.kmpdomain.usecases.customers.GetCurrentCustomerEmailUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetCurrentCustomerEmailUseCaseDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // The explicit type on the val tells Koin's reified get which binding to fetch.
        val service: IApiTokenResolverService = scope.get()
        return GetCurrentCustomerEmailUseCase(service)
    }
}
