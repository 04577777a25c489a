/*
 * Checks that NotificationViewModel.init stores the tapped notification's camera id, screen type,
 * action and timestamp in the repository and then asks for the splash screen to open. The
 * repository is a JDK dynamic proxy that logs each call as name(arguments) and returns null.
 */
package io.evsavan.zalravio.notification.presentation.viewmodel

import android.os.Looper
import io.evsavan.zalravio.deeplink.presentation.view.OpenActivityEvent
import io.evsavan.zalravio.main.domain.model.ScreenType
import io.evsavan.zalravio.notification.domain.repository.INotificationRepository
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationViewModelTest {
    private val calls = mutableListOf<String>()
    private val repository = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(INotificationRepository::class.java)) { _, m, args ->
        calls += "${m.name}(${args?.joinToString() ?: ""})"
        null
    } as INotificationRepository

    @Test
    fun notificationTapIsStoredBeforeTheSplashOpens() {
        val model = NotificationViewModel(repository)
        model.init("cam-1", "", 42L, "StopStreaming")
        shadowOf(Looper.getMainLooper()).idle()
        // sendEvent comes only after all four saves, and the recorded screen type is
        // ScreenType.UNKNOWN.
        assertEquals(
            listOf("saveCameraId(cam-1)", "saveType(${ScreenType.UNKNOWN})", "saveAction(StopStreaming)",
                "saveTimestamp(42)", "sendEvent()"),
            calls
        )
        // replayCache can hold the event only because eventsFlow replays it, so no collector is
        // needed to observe it.
        assertEquals(listOf(OpenActivityEvent.OpenSplashEvent), model.eventsFlow.replayCache)
    }
}
