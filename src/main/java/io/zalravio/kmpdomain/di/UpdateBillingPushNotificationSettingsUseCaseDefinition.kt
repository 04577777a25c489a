/*
 * Creates an UpdateBillingPushNotificationSettingsUseCase by resolving a customer notification
 * settings gateway and a notification settings service from the Koin scope. The call parameters
 * are ignored.
 */
package io.zalravio.kmpdomain.di

import io.zalravio.kmpdomain.gateways.ICustomerNotificationSettingsGateway
import io.zalravio.kmpdomain.services.INotificationSettingsService
import io.zalravio.kmpdomain.usecases.notificationsettings.UpdateBillingPushNotificationSettingsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UpdateBillingPushNotificationSettingsUseCaseDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // If either lookup has no binding for its type, Koin throws, and no use case is
        // constructed.
        val gateway: ICustomerNotificationSettingsGateway = scope.get()
        val service: INotificationSettingsService = scope.get()
        return UpdateBillingPushNotificationSettingsUseCase(gateway, service)
    }
}
