/*
 * Koin definition function for UpdateCameraStatusPushNotificationSettingsUseCase. On every invoke
 * it fetches ICustomerNotificationSettingsGateway and then INotificationSettingsService from the
 * given scope and passes them to the use case as named arguments.
 */
package io.zalravio.kmpdomain.di

import io.zalravio.kmpdomain.gateways.ICustomerNotificationSettingsGateway
import io.zalravio.kmpdomain.services.INotificationSettingsService
import io.zalravio.kmpdomain.usecases.notificationsettings.UpdateCameraStatusPushNotificationSettingsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UpdateCameraStatusPushNotificationSettingsFactory :
    (Scope, ParametersHolder) -> UpdateCameraStatusPushNotificationSettingsUseCase {
    /**
     * Nothing is cached here, so repeated calls resolve both dependencies again and yield separate
     * use case objects.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): UpdateCameraStatusPushNotificationSettingsUseCase =
            UpdateCameraStatusPushNotificationSettingsUseCase(
				customerNotificationSettingsGateway = scope.get<ICustomerNotificationSettingsGateway>(),
				notificationSettingsService = scope.get<INotificationSettingsService>()
			)
}
