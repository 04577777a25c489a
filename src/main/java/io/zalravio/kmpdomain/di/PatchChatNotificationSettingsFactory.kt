/*
 * Assembles PatchChatNotificationSettingsUseCase from two collaborators in the Koin scope, the
 * camera notification settings gateway and the notification settings service, and resolves both on
 * every invoke.
 */
package io.zalravio.kmpdomain.di

import io.zalravio.kmpdomain.gateways.ICameraNotificationSettingsGateway
import io.zalravio.kmpdomain.services.INotificationSettingsService
import io.zalravio.kmpdomain.usecases.notificationsettings.PatchChatNotificationSettingsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PatchChatNotificationSettingsFactory :
    (Scope, ParametersHolder) -> PatchChatNotificationSettingsUseCase {
    /**
     * Arguments are evaluated in source order, so the gateway is resolved before the service, and
     * if either lookup throws, construction is abandoned.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PatchChatNotificationSettingsUseCase =
            PatchChatNotificationSettingsUseCase(
				cameraNotificationSettingsGateway = scope.get<ICameraNotificationSettingsGateway>(),
				notificationSettingsService = scope.get<INotificationSettingsService>()
			)
}
