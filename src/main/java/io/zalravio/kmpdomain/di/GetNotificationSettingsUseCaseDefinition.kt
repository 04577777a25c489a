/*
 * Creates a GetNotificationSettingsUseCase around the notification settings service resolved from
 * the Koin scope, and ignores any passed parameters.
 */
package io.zalravio.kmpdomain.di

import io.zalravio.kmpdomain.services.INotificationSettingsService
import io.zalravio.kmpdomain.usecases.notificationsettings.GetNotificationSettingsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetNotificationSettingsUseCaseDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val service: INotificationSettingsService = scope.get()
        // The declared return type is Any, so the concrete use case type is visible only here.
        return GetNotificationSettingsUseCase(service)
    }
}
