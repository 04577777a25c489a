/*
 * Checks that NotificationSettingsService.refresh replaces a locally changed settings value with
 * the server's. The gateway proxy answers getNotificationSettings with Loading and then the same
 * settings on every call, and throws for any other method.
 */
package io.zalravio.kmpservices.services

import io.zalravio.kmpdomain.gateways.ICustomerNotificationSettingsGateway
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.notificationsettings.NotificationSettings
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Test

class NotificationSettingsServiceTest {
    private val server = NotificationSettings(null, true, true, true, false, true, true, true, null, null)

    /** The gateway answers every fetch with Loading, then the server's settings. */
    private val gateway = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ICustomerNotificationSettingsGateway::class.java)) { _, m, _ ->
        if (m.name == "getNotificationSettings") flowOf(LoadingState.Loading, LoadingState.Loaded(server)) else error(m.name)
    } as ICustomerNotificationSettingsGateway

    @Test
    fun refreshUndoesAnOptimisticChangeOnceLoaded(): Unit = runBlocking {
        val service = NotificationSettingsService(gateway)
        service.refresh()
        // first waits, for up to 5 s, for a state equal to the server's settings as Loaded.
        withTimeout(5000) { service.settings.first { it == LoadingState.Loaded(server) } }
        // a patch the server rejected: its optimistic change is taken back by a refresh
        service.mutateLoadedSettings { it.copy(newsPushEnabled = true) }
        service.refresh()
        // This second wait passes only once refresh has loaded the server's settings again over
        // the change.
        withTimeout(5000) { service.settings.first { it == LoadingState.Loaded(server) } }
    }
}
