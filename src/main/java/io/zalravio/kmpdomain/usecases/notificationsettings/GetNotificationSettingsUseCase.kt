/*
 * Exposes the notification settings flow kept by the service and starts a refresh each time that
 * flow is collected.
 */
package io.zalravio.kmpdomain.usecases.notificationsettings

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.notificationsettings.NotificationSettings
import io.zalravio.kmpdomain.services.INotificationSettingsService
import io.zalravio.kmpdomain.usecases.FlowUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart

class GetNotificationSettingsUseCase(
    private val notificationSettingsService: INotificationSettingsService,
) : FlowUseCase<Unit, LoadingState<NotificationSettings, HttpException>> {

    override fun executeFlow(payload: Unit): Flow<LoadingState<NotificationSettings, HttpException>> =
        notificationSettingsService.settings.onStart {
            // This runs before upstream emits, so every collector starts a fresh load, and a throw
            // here fails the flow.
            notificationSettingsService.refresh()
        }
}
