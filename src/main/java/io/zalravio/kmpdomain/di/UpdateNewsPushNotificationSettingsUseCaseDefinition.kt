/*
 * Creates an UpdateNewsPushNotificationSettingsUseCase by resolving a customer notification
 * settings gateway and a notification settings service from the Koin scope. The parameters holder
 * is unused.
 */
package io.zalravio.kmpdomain.di

import io.zalravio.kmpdomain.gateways.ICustomerNotificationSettingsGateway
import io.zalravio.kmpdomain.services.INotificationSettingsService
import io.zalravio.kmpdomain.usecases.notificationsettings.UpdateNewsPushNotificationSettingsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UpdateNewsPushNotificationSettingsUseCaseDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val gateway: ICustomerNotificationSettingsGateway = scope.get()
        val service: INotificationSettingsService = scope.get()
        // The result is returned as Any, so the caller must cast it to use it.
        return UpdateNewsPushNotificationSettingsUseCase(gateway, service)
    }
}
