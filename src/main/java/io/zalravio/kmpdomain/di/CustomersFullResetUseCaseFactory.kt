/*
 * Builds a CustomersFullResetUseCase whose only dependency is the API token resolver service
 * obtained from the given Koin scope.
 */
package io.zalravio.kmpdomain.di

import io.zalravio.kmpdomain.services.IApiTokenResolverService
import io.zalravio.kmpdomain.usecases.customers.CustomersFullResetUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The ParametersHolder argument is unused, and each call creates a new instance.
 */
val CustomersFullResetUseCaseFactory: (Scope, ParametersHolder) -> CustomersFullResetUseCase = { scope, _ ->
    CustomersFullResetUseCase(scope.get<IApiTokenResolverService>())
}
