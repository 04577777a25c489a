/*
 * Supplies GetCamerasPushEventNotificationSettingsUseCase to Koin as a definition function. Invoke
 * looks up ICameraNotificationSettingsGateway in the given scope and passes it to the constructor
 * by named argument, so the constructor's parameter order does not matter.
 */
package io.zalravio.kmpdomain.di

import io.zalravio.kmpdomain.gateways.ICameraNotificationSettingsGateway
import io.zalravio.kmpdomain.usecases.notificationsettings.GetCamerasPushEventNotificationSettingsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetCamerasPushEventNotificationSettingsFactory :
    (Scope, ParametersHolder) -> GetCamerasPushEventNotificationSettingsUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetCamerasPushEventNotificationSettingsUseCase =
            GetCamerasPushEventNotificationSettingsUseCase(
				cameraNotificationSettingsGateway = scope.get<ICameraNotificationSettingsGateway>()
			)
}
