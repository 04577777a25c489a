/*
 * Produces a new GetCameraPushNotificationsMuteSettingsUseCase whenever Koin invokes it, taking
 * ICameraNotificationSettingsGateway from the supplied scope.
 */
package io.zalravio.kmpdomain.di

import io.zalravio.kmpdomain.gateways.ICameraNotificationSettingsGateway
import io.zalravio.kmpdomain.usecases.notificationsettings.GetCameraPushNotificationsMuteSettingsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetCameraPushNotificationsMuteSettingsFactory :
    (Scope, ParametersHolder) -> GetCameraPushNotificationsMuteSettingsUseCase {
    /**
     * The lookup happens at call time, so if the scope cannot supply the gateway, Koin's get
     * throws here rather than when the module is set up.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetCameraPushNotificationsMuteSettingsUseCase =
            GetCameraPushNotificationsMuteSettingsUseCase(
				cameraNotificationSettingsGateway = scope.get<ICameraNotificationSettingsGateway>()
			)
}
