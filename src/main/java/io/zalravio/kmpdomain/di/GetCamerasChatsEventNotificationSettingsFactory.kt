/*
 * Wires GetCamerasChatsEventNotificationSettingsUseCase to the ICameraNotificationSettingsGateway
 * found in the calling Koin scope. A new use case object is built on every invoke, while whether
 * the gateway is shared depends on how the gateway itself is declared.
 */
package io.zalravio.kmpdomain.di

import io.zalravio.kmpdomain.gateways.ICameraNotificationSettingsGateway
import io.zalravio.kmpdomain.usecases.notificationsettings.GetCamerasChatsEventNotificationSettingsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetCamerasChatsEventNotificationSettingsFactory :
    (Scope, ParametersHolder) -> GetCamerasChatsEventNotificationSettingsUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetCamerasChatsEventNotificationSettingsUseCase =
            GetCamerasChatsEventNotificationSettingsUseCase(
				cameraNotificationSettingsGateway = scope.get<ICameraNotificationSettingsGateway>()
			)
}
