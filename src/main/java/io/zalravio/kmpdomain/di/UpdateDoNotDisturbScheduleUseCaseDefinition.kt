/*
 * Creates an UpdateDoNotDisturbScheduleUseCase from a customer notification settings gateway and a
 * notification settings service, both taken from the Koin scope. The params argument is unused.
 */
package io.zalravio.kmpdomain.di

import io.zalravio.kmpdomain.gateways.ICustomerNotificationSettingsGateway
import io.zalravio.kmpdomain.services.INotificationSettingsService
import io.zalravio.kmpdomain.usecases.notificationsettings.UpdateDoNotDisturbScheduleUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UpdateDoNotDisturbScheduleUseCaseDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val gateway: ICustomerNotificationSettingsGateway = scope.get()
        val service: INotificationSettingsService = scope.get()
        // Every invoke yields a new use case, but whether the two dependencies are shared depends
        // on how they were registered.
        return UpdateDoNotDisturbScheduleUseCase(gateway, service)
    }
}
