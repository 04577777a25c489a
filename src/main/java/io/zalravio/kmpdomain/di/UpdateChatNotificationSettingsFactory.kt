/*
 * Assembles UpdateChatNotificationSettingsUseCase from the camera notification settings gateway
 * and the notification settings service, each resolved from the Koin scope handed to invoke.
 */
package io.zalravio.kmpdomain.di

import io.zalravio.kmpdomain.gateways.ICameraNotificationSettingsGateway
import io.zalravio.kmpdomain.services.INotificationSettingsService
import io.zalravio.kmpdomain.usecases.notificationsettings.UpdateChatNotificationSettingsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UpdateChatNotificationSettingsFactory :
    (Scope, ParametersHolder) -> UpdateChatNotificationSettingsUseCase {
    /**
     * Dependencies are resolved afresh on each call, so a missing binding shows up as an exception
     * from get only when this factory runs.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): UpdateChatNotificationSettingsUseCase =
            UpdateChatNotificationSettingsUseCase(
				cameraNotificationSettingsGateway = scope.get<ICameraNotificationSettingsGateway>(),
				notificationSettingsService = scope.get<INotificationSettingsService>()
			)
}
