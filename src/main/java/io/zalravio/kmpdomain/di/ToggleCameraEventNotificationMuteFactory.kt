/*
 * Koin definition function for ToggleCameraEventNotificationMuteUseCase. Each call fetches
 * ICameraNotificationSettingsGateway from the scope it is given and returns a new use case built
 * around it.
 */
package io.zalravio.kmpdomain.di

import io.zalravio.kmpdomain.gateways.ICameraNotificationSettingsGateway
import io.zalravio.kmpdomain.usecases.notificationsettings.ToggleCameraEventNotificationMuteUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ToggleCameraEventNotificationMuteFactory :
    (Scope, ParametersHolder) -> ToggleCameraEventNotificationMuteUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ToggleCameraEventNotificationMuteUseCase =
            ToggleCameraEventNotificationMuteUseCase(
				cameraNotificationSettingsGateway = scope.get<ICameraNotificationSettingsGateway>()
			)
}
