/*
 * Returns a new ToggleCameraPushNotificationsMuteUseCase on each invoke, injecting the
 * ICameraNotificationSettingsGateway that the supplied Koin scope resolves. The gateway must be
 * declared where this scope can reach it, or get throws.
 */
package io.zalravio.kmpdomain.di

import io.zalravio.kmpdomain.gateways.ICameraNotificationSettingsGateway
import io.zalravio.kmpdomain.usecases.notificationsettings.ToggleCameraPushNotificationsMuteUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ToggleCameraPushNotificationsMuteFactory :
    (Scope, ParametersHolder) -> ToggleCameraPushNotificationsMuteUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ToggleCameraPushNotificationsMuteUseCase =
            ToggleCameraPushNotificationsMuteUseCase(
				cameraNotificationSettingsGateway = scope.get<ICameraNotificationSettingsGateway>()
			)
}
