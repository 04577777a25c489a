/*
 * Constructs PatchCameraChatEventNotificationSettingsUseCase for Koin, giving it the
 * ICameraNotificationSettingsGateway resolved from the invoking scope.
 */
package io.zalravio.kmpdomain.di

import io.zalravio.kmpdomain.gateways.ICameraNotificationSettingsGateway
import io.zalravio.kmpdomain.usecases.notificationsettings.PatchCameraChatEventNotificationSettingsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PatchCameraChatEventNotificationSettingsFactory :
    (Scope, ParametersHolder) -> PatchCameraChatEventNotificationSettingsUseCase {
    /**
     * The gateway lookup runs on each call, and a scope without an
     * ICameraNotificationSettingsGateway definition makes get throw, so no use case is created.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PatchCameraChatEventNotificationSettingsUseCase =
            PatchCameraChatEventNotificationSettingsUseCase(
				cameraNotificationSettingsGateway = scope.get<ICameraNotificationSettingsGateway>()
			)
}
