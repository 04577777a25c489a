/*
 * Builds a CustomersLoginUseCase backed by the ICustomersGateway resolved from the given Koin
 * scope.
 */
package io.zalravio.kmpdomain.di

import io.zalravio.kmpdomain.gateways.ICustomersGateway
import io.zalravio.kmpdomain.usecases.customers.CustomersLoginUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Call-time parameters are ignored, and each call returns a new instance.
 */
val CustomersLoginUseCaseFactory: (Scope, ParametersHolder) -> CustomersLoginUseCase = { scope, _ ->
    CustomersLoginUseCase(scope.get<ICustomersGateway>())
}
