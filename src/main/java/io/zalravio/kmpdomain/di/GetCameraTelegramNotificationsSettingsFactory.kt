/*
 * Koin-style factory for GetCameraTelegramNotificationsSettingsUseCase. Its only dependency,
 * ICameraNotificationSettingsGateway, is fetched from the scope passed to invoke, so the use case
 * works through whatever gateway that scope binds.
 */
package io.zalravio.kmpdomain.di

import io.zalravio.kmpdomain.gateways.ICameraNotificationSettingsGateway
import io.zalravio.kmpdomain.usecases.notificationsettings.GetCameraTelegramNotificationsSettingsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetCameraTelegramNotificationsSettingsFactory :
    (Scope, ParametersHolder) -> GetCameraTelegramNotificationsSettingsUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetCameraTelegramNotificationsSettingsUseCase =
            GetCameraTelegramNotificationsSettingsUseCase(
				cameraNotificationSettingsGateway = scope.get<ICameraNotificationSettingsGateway>()
			)
}
