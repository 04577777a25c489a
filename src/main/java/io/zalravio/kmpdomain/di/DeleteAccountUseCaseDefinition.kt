/*
 * Supplies a DeleteAccountUseCase for Koin by pulling the customers gateway from the scope by its
 * declared type.
 */
package io.zalravio.kmpdomain.di

import io.zalravio.kmpdomain.gateways.ICustomersGateway
import io.zalravio.kmpdomain.usecases.customers.DeleteAccountUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Its shape, a scope plus parameters in and an instance out, matches a Koin definition lambda with
 * a receiver.
 */
class DeleteAccountUseCaseDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val gateway: ICustomersGateway = scope.get()
        return DeleteAccountUseCase(gateway)
    }
}
