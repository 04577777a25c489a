/*
 * Creates a GetProfileUseCase over the customers gateway resolved from the Koin scope, ignoring
 * the call parameters.
 */
package io.zalravio.kmpdomain.di

import io.zalravio.kmpdomain.gateways.ICustomersGateway
import io.zalravio.kmpdomain.usecases.profile.GetProfileUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetProfileUseCaseDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val gateway: ICustomersGateway = scope.get()
        // A fresh use case is built on every invoke.
        return GetProfileUseCase(gateway)
    }
}
