/*
 * Produces UpdateNewsEmailNotificationSettingsUseCase for Koin, supplying the customer
 * notification settings gateway and the notification settings service that the invoking scope
 * resolves, and builds a new instance on each call.
 */
package io.zalravio.kmpdomain.di

import io.zalravio.kmpdomain.gateways.ICustomerNotificationSettingsGateway
import io.zalravio.kmpdomain.services.INotificationSettingsService
import io.zalravio.kmpdomain.usecases.notificationsettings.UpdateNewsEmailNotificationSettingsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UpdateNewsEmailNotificationSettingsFactory :
    (Scope, ParametersHolder) -> UpdateNewsEmailNotificationSettingsUseCase {
    /**
     * The gateway is resolved before the service because Kotlin evaluates arguments left to right.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): UpdateNewsEmailNotificationSettingsUseCase =
            UpdateNewsEmailNotificationSettingsUseCase(
				customerNotificationSettingsGateway = scope.get<ICustomerNotificationSettingsGateway>(),
				notificationSettingsService = scope.get<INotificationSettingsService>()
			)
}
