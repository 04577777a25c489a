/*
 * Creates a GetIsBetaUseCase backed by the API token resolver service resolved from the Koin
 * scope.
 */
package io.zalravio.kmpdomain.di

import io.zalravio.kmpdomain.services.IApiTokenResolverService
import io.zalravio.kmpdomain.usecases.customers.GetIsBetaUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetIsBetaUseCaseDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Koin throws an error here if no service of this type is registered in the scope.
        val service: IApiTokenResolverService = scope.get()
        return GetIsBetaUseCase(service)
    }
}
