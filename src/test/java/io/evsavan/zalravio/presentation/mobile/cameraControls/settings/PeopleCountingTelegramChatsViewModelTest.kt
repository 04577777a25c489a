/*
 * Tests PeopleCountingTelegramChatsViewModel's chat selection and saving against in-memory
 * doubles. A proxied messenger service reports two chats, one of them kicked. A data source keeps
 * the last settings in a field, and a repository returns a save result each test can set. setUp
 * swaps Main for an unconfined dispatcher, builds the model and starts its container directly, so
 * the chat list is loaded before a test's first step.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.settings

import io.evsavan.zalravio.cameraControls.domain.PeopleCountingReportingSettings
import io.evsavan.zalravio.cameraControls.domain.repository.PeopleCountingDataSource
import io.evsavan.zalravio.cameraControls.domain.repository.PeopleCountingRepository
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.telegram.ExternalMessengerChat
import io.zalravio.kmpdomain.services.IExternalMessengerService
import io.zalravio.kmpdomain.usecases.telegram.GetExternalMessengerChatsUseCase
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

@OptIn(ExperimentalCoroutinesApi::class)
class PeopleCountingTelegramChatsViewModelTest {
    private val chats = listOf(
        ExternalMessengerChat(id = "a", name = "Home", isEnabled = true),
        ExternalMessengerChat(id = "b", name = "Old", isEnabled = true, isKickedFromChat = true),
    )
    /**
     * getChats answers with a single Loaded state holding both chats, update does nothing, and any
     * other method throws with its name.
     */
    private val service = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IExternalMessengerService::class.java)) { _, m, _ ->
        when (m.name) {
            "getChats" -> flowOf(LoadingState.Loaded(chats))
            "update" -> Unit
            else -> error(m.name)
        }
    } as IExternalMessengerService
    /**
     * Set only through setReportingSettings, so it stays null unless the model stores settings.
     */
    private var stored: PeopleCountingReportingSettings? = null
    private val dataSource = object : PeopleCountingDataSource {
        override fun setReportingSettings(settings: PeopleCountingReportingSettings) { stored = settings }
        override fun getReportingSettings(cameraId: String) = stored
        override fun getReportingSettingsFlow(cameraId: String) = flowOf(stored)
    }
    /**
     * Success unless a test replaces it before acting.
     */
    private var saveResult = Result.success(Unit)
    private val repository = object : PeopleCountingRepository {
        override suspend fun getPeopleCountingReportingSettings(cameraId: String) = error("unused")
        override suspend fun savePeopleCountingReportingSettings(cameraId: String, settings: PeopleCountingReportingSettings) = saveResult
    }
    private lateinit var model: PeopleCountingTelegramChatsViewModel

    @Before
    fun setUp() {
        Dispatchers.setMain(UnconfinedTestDispatcher())
        model = PeopleCountingTelegramChatsViewModel(GetExternalMessengerChatsUseCase(service), dataSource, repository, "cam")
        model.container.start()
    }

    @After
    fun tearDown() = Dispatchers.resetMain()

    @Test
    fun enablingWithNothingSelectedPreselectsActiveChatsAndSaveStoresThem() {
        // With no chat chosen, enabling selects a, but not b, which is kicked from its chat.
        model.setEnabled(true)
        assertEquals(setOf("a"), model.container.stateFlow.value.settings.selectedChats.map { it.chatId }.toSet())
        // A successful save writes the chosen chats to the data source and clears the unsaved
        // flag.
        model.saveChanges()
        assertEquals(listOf("a"), stored?.chats?.map { it.chatId })
        assertEquals(false, model.container.stateFlow.value.hasUnsavedSettings)
    }

    @Test
    fun failedSaveKeepsEditsUnsavedAndNothingStored() {
        saveResult = Result.failure(IllegalStateException())
        model.onChatSelected("a", true)
        model.saveChanges()
        // A failed repository save leaves the data source untouched, so local storage is written
        // only after the save succeeds.
        assertEquals(null, stored)
        assertTrue(model.container.stateFlow.value.hasUnsavedSettings)
    }
}
