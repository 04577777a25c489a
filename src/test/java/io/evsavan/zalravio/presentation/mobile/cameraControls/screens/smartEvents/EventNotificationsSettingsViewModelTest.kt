/*
 * Checks how EventNotificationsSettingsViewModel handles a partial failure when saving push and
 * per-chat notification settings for one camera and event type. The hand-written repository loads
 * push and two chats as off, and its setter succeeds only for chat b, recording which chat ids
 * went through. A collector on refCountStateFlow in a MainScope stands in for the visible screen
 * while the calls run.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.screens.smartEvents

import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventNotificationsSettingsResponse
import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import io.evsavan.zalravio.cameraEvents.domain.model.ChatNotificationSettings
import io.evsavan.zalravio.cameraEvents.domain.model.PushSettings
import io.evsavan.zalravio.cameraEvents.domain.repository.EventsRepository
import io.evsavan.zalravio.fakeByName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

@OptIn(ExperimentalCoroutinesApi::class)
class EventNotificationsSettingsViewModelTest {

    @Before fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())
    @After fun tearDown() = Dispatchers.resetMain()

    @Test
    fun failedSaveKeepsTheChangesUnsavedAndTheOthersSaved() {
        val sent = mutableListOf<String?>()
        // Only the two notification-settings methods are used; the others throw if called.
        val repository = object : EventsRepository {
            override suspend fun deleteEvents(cameraId: String, startTime: Long, endTime: Long) = error("unused")
            override fun getPagingEventsFlow(cameraIds: List<String>, startDate: java.util.Date, endDate: java.util.Date, eventTypes: Set<CameraEventType>) = error("unused")
            override fun getEventsFlow(cameraIds: List<String>, startDate: java.util.Date, endDate: java.util.Date) = error("unused")
            // Every load answers push off and chats a and b off, in that order.
            override suspend fun getCameraEventNotificationsSettings(cameraId: String, eventType: CameraEventType) = Result.success(
                CameraEventNotificationsSettingsResponse(
                    push = PushSettings(isEnabled = false),
                    chats = listOf(ChatNotificationSettings("a", "A", false), ChatNotificationSettings("b", "B", false)),
                )
            )
            // Push and chat "a" fail, chat "b" is saved.
            override suspend fun setCameraEventNotificationsSettings(enabled: Boolean, cameraId: String, eventType: CameraEventType, chatId: String?) =
                if (chatId == "b") Result.success(Unit).also { sent += chatId } else Result.failure(IllegalStateException("offline"))
        }
        // The camera lookup answers with an empty flow, and the other helper answers nothing.
        val model = EventNotificationsSettingsViewModel(
            repository,
            fakeByName { if (it == "getCameraFlow") emptyFlow<Any>() else null },
            fakeByName(),
            "cam",
            CameraEventType.Human,
        )
        // The collector is cancelled in finally, so nothing keeps running after tearDown resets
        // Main.
        val screen = MainScope()
        screen.launch { model.container.refCountStateFlow.collect {} }
        try {
            // All three settings are switched on before a single saveChanges.
            model.setPushSettings(true)
            model.setTelegramSettings("a", true)
            model.setTelegramSettings("b", true)
            model.saveChanges()
            // Only chat b reached the repository successfully, and the two failures leave the
            // state marked as unsaved.
            assertEquals(listOf<String?>("b"), sent)
            assertTrue(model.container.stateFlow.value.hasUnsavedSettings)

            // Going back restores what the camera holds: push and chat "a" off, chat "b" on.
            model.restoreState()
            val state = model.container.stateFlow.value
            assertEquals(false, state.pushEnabled)
            // Chat entries keep the loaded order, a then b.
            assertEquals(listOf(false, true), state.chatNotifications.map { it.enabled })
        } finally {
            screen.cancel()
        }
    }
}
