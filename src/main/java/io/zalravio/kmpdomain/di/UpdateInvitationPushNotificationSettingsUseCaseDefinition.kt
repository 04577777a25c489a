/*
 * Creates an UpdateInvitationPushNotificationSettingsUseCase by resolving a customer notification
 * settings gateway and a notification settings service from the Koin scope. The parameters holder
 * is ignored.
 */
package io.zalravio.kmpdomain.di

import io.zalravio.kmpdomain.gateways.ICustomerNotificationSettingsGateway
import io.zalravio.kmpdomain.services.INotificationSettingsService
import io.zalravio.kmpdomain.usecases.notificationsettings.UpdateInvitationPushNotificationSettingsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UpdateInvitationPushNotificationSettingsUseCaseDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val gateway: ICustomerNotificationSettingsGateway = scope.get()
        val service: INotificationSettingsService = scope.get()
        // Both dependencies are passed by position, gateway first and service second, matching the
        // constructor.
        return UpdateInvitationPushNotificationSettingsUseCase(gateway, service)
    }
}
