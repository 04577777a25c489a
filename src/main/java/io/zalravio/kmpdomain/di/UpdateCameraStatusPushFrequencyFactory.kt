/*
 * Creates UpdateCameraStatusPushFrequencyUseCase for Koin by resolving
 * ICustomerNotificationSettingsGateway and INotificationSettingsService from the calling scope and
 * passing them by name.
 */
package io.zalravio.kmpdomain.di

import io.zalravio.kmpdomain.gateways.ICustomerNotificationSettingsGateway
import io.zalravio.kmpdomain.services.INotificationSettingsService
import io.zalravio.kmpdomain.usecases.notificationsettings.UpdateCameraStatusPushFrequencyUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UpdateCameraStatusPushFrequencyFactory :
    (Scope, ParametersHolder) -> UpdateCameraStatusPushFrequencyUseCase {
    /**
     * A missing definition for either type makes scope.get throw, so both must be declared in a
     * module this scope can see.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): UpdateCameraStatusPushFrequencyUseCase =
            UpdateCameraStatusPushFrequencyUseCase(
				customerNotificationSettingsGateway = scope.get<ICustomerNotificationSettingsGateway>(),
				notificationSettingsService = scope.get<INotificationSettingsService>()
			)
}
