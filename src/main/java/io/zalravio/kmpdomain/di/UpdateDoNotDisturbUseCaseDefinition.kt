/*
 * Creates an UpdateDoNotDisturbUseCase from a notification settings gateway and service resolved
 * from the Koin scope, ignoring the call parameters.
 */
package io.zalravio.kmpdomain.di

import io.zalravio.kmpdomain.gateways.ICustomerNotificationSettingsGateway
import io.zalravio.kmpdomain.services.INotificationSettingsService
import io.zalravio.kmpdomain.usecases.notificationsettings.UpdateDoNotDisturbUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UpdateDoNotDisturbUseCaseDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // The two lookups do not depend on each other, so their order here does not matter.
        val gateway: ICustomerNotificationSettingsGateway = scope.get()
        val service: INotificationSettingsService = scope.get()
        return UpdateDoNotDisturbUseCase(gateway, service)
    }
}
