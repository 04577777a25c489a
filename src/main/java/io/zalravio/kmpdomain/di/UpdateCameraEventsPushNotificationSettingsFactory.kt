/*
 * Builds UpdateCameraEventsPushNotificationSettingsUseCase from the customer notification settings
 * gateway and the notification settings service, both taken from the Koin scope passed to invoke.
 */
package io.zalravio.kmpdomain.di

import io.zalravio.kmpdomain.gateways.ICustomerNotificationSettingsGateway
import io.zalravio.kmpdomain.services.INotificationSettingsService
import io.zalravio.kmpdomain.usecases.notificationsettings.UpdateCameraEventsPushNotificationSettingsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UpdateCameraEventsPushNotificationSettingsFactory :
    (Scope, ParametersHolder) -> UpdateCameraEventsPushNotificationSettingsUseCase {
    /**
     * Both dependencies are looked up on each call, gateway first, and the returned use case is a
     * new object each time, even if the scope hands back shared dependencies.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): UpdateCameraEventsPushNotificationSettingsUseCase =
            UpdateCameraEventsPushNotificationSettingsUseCase(
				customerNotificationSettingsGateway = scope.get<ICustomerNotificationSettingsGateway>(),
				notificationSettingsService = scope.get<INotificationSettingsService>()
			)
}
