/*
 * Builds a CustomersLoginConfirmationUseCase from two dependencies fetched from the given Koin
 * scope: the API token resolver service and the customers gateway.
 */
package io.zalravio.kmpdomain.di

import io.zalravio.kmpdomain.gateways.ICustomersGateway
import io.zalravio.kmpdomain.services.IApiTokenResolverService
import io.zalravio.kmpdomain.usecases.customers.CustomersLoginConfirmationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Argument order matches the constructor, token resolver before gateway, and any call-time
 * parameters are discarded.
 */
val CustomersLoginConfirmationUseCaseFactory:
    (
        Scope,
        ParametersHolder,
    ) -> CustomersLoginConfirmationUseCase = { scope, _ ->
        CustomersLoginConfirmationUseCase(
            scope.get<IApiTokenResolverService>(),
            scope.get<ICustomersGateway>(),
        )
    }
