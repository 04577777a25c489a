/*
 * Keeps the customer's notification settings as one LoadingState stream fed by the gateway.
 * refresh collects the gateway flow into a private MutableStateFlow. mutateLoadedSettings edits
 * the loaded value, and callers see the change at once through settings. Once settings are loaded,
 * later Loading or Failed emissions are ignored, so the last good value stays visible.
 */
package io.zalravio.kmpservices.services

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.gateways.ICustomerNotificationSettingsGateway
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.notificationsettings.NotificationSettings
import io.zalravio.kmpdomain.services.INotificationSettingsService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class NotificationSettingsService(
    private val customerNotificationSettingsGateway: ICustomerNotificationSettingsGateway
) : INotificationSettingsService {

    /**
     * Read-only view of _settings. It stays Loading until the first refresh emits.
     */
    override val settings: Flow<LoadingState<NotificationSettings, HttpException>>
    private val _settings = MutableStateFlow<LoadingState<NotificationSettings, HttpException>>(LoadingState.Loading)
    /**
     * Scope for refresh collections. SupervisorJob stops one failed collection from cancelling the
     * others.
     */
    private val scope = CoroutineScope(SupervisorJob())

    init {
        settings = _settings.asStateFlow()
    }

    /**
     * Does nothing unless the settings are Loaded. The change is local and is not sent through the
     * gateway here.
     */
    override fun mutateLoadedSettings(transform: (NotificationSettings) -> NotificationSettings) {
        val s = _settings.value
        if (s is LoadingState.Loaded) {
            _settings.value = LoadingState.Loaded(transform(s.value))
        }
    }

    /**
     * Each call launches another collection in scope, and earlier ones keep running until their
     * flows finish. While Loading or Failed, any new state is taken. Once Loaded, only another
     * Loaded replaces it.
     */
    override fun refresh() {
        customerNotificationSettingsGateway
            .getNotificationSettings()
            .onEach { state ->
                when (_settings.value) {
                    is LoadingState.Loading,
                    is LoadingState.Failed -> _settings.value = state
                    is LoadingState.Loaded -> if (state is LoadingState.Loaded) _settings.value = state
                }
            }
            .launchIn(scope)
    }
}
