package io.zalravio.kmpdomain.usecases.notificationsettings

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.notificationsettings.NotificationSettings
import io.zalravio.kmpdomain.services.INotificationSettingsService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

/**
 * Optimistic update вместо полного refetch после мутации. Передайте локально сформированный [NotificationSettings].
 *
 * На [onStart] применяется [optimistic]. При [LoadingState.Loaded] применяется функция, полученная из [mergeLoaded],
 * если она есть. На [LoadingState.Failed] выполняется service.refresh(), ошибки при этом игнорируются.
 */
fun <T : Any> Flow<LoadingState<out T, HttpException>>.patchNotificationSettingsStore(
    service: INotificationSettingsService,
    optimistic: NotificationSettings.() -> NotificationSettings,
    mergeLoaded: ((T) -> (NotificationSettings.() -> NotificationSettings)?)? = null,
): Flow<LoadingState<T, HttpException>> = this
    .onStart {
        // Applied once per collection, before the upstream runs, so the store shows the local
        // change before the server answers.
        service.mutateLoadedSettings(optimistic)
    }
    .onEach { state ->
        when (state) {
            is LoadingState.Loaded -> {
                // A null merge function, or a null mergeLoaded, leaves the optimistic value in
                // place.
                mergeLoaded?.invoke(state.value)?.let { merge ->
                    service.mutateLoadedSettings(merge)
                }
            }
            is LoadingState.Failed -> try {
                // Refetches to drop the optimistic change that the server rejected; a failing
                // refresh is swallowed so the Failed state still reaches the collector.
                service.refresh()
            } catch (e: Throwable) {
            }
            else -> Unit
        }
    }
