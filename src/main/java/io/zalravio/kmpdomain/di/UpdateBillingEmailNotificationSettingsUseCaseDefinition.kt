/*
 * Creates an UpdateBillingEmailNotificationSettingsUseCase from two scope lookups, a customer
 * notification settings gateway and a notification settings service. The params argument is
 * unused.
 */
package io.zalravio.kmpdomain.di

import io.zalravio.kmpdomain.gateways.ICustomerNotificationSettingsGateway
import io.zalravio.kmpdomain.services.INotificationSettingsService
import io.zalravio.kmpdomain.usecases.notificationsettings.UpdateBillingEmailNotificationSettingsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UpdateBillingEmailNotificationSettingsUseCaseDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val gateway: ICustomerNotificationSettingsGateway = scope.get()
        val service: INotificationSettingsService = scope.get()
        // The gateway must come before the service to match the constructor's parameter order,
        // because both are passed by position.
        return UpdateBillingEmailNotificationSettingsUseCase(gateway, service)
    }
}
