/*
 * Declares a settings store in which settings streams a LoadingState of NotificationSettings or an
 * HttpException, and mutateLoadedSettings takes a function mapping one settings value to another.
 */
package io.zalravio.kmpdomain.services

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.notificationsettings.NotificationSettings
import kotlinx.coroutines.flow.Flow

interface INotificationSettingsService {
    val settings: Flow<LoadingState<NotificationSettings, HttpException>>

    fun refresh()

    fun mutateLoadedSettings(transform: (NotificationSettings) -> NotificationSettings)
}
