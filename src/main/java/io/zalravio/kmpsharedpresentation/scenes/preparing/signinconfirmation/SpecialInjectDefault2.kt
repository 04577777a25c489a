package io.zalravio.kmpsharedpresentation.scenes.preparing.signinconfirmation

import io.zalravio.kmpdomain.usecases.customers.CustomersLoginConfirmationUseCase

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves from the component's own scope when it has one, otherwise from the root scope.
private fun SpecialInjectDefault2(component: KoinComponent, qualifier: Qualifier?, parameters: ParametersDefinition?): CustomersLoginConfirmationUseCase =
    (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
        .get(qualifier, parameters)
