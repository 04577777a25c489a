/*
 * Tests ManageChatsViewModel built on real use cases over a proxied IExternalMessengerService and
 * an in-test deactivation repository. setUp swaps Dispatchers.Main for an unconfined test
 * dispatcher before building the model and starting its container, so the loaded chats are already
 * in stateFlow when a test reads it. tearDown restores Main. The fixtures check which chats
 * survive the split into active and blocked lists. They also check that deactivation refreshes
 * only when a chat is selected and the repository succeeds.
 */
package io.evsavan.zalravio.presentation.mobile.telegramNotifications.manageChats

import io.evsavan.zalravio.application.utils.res.ResourceManager
import io.evsavan.zalravio.telegramNotifications.domain.repository.ExternalMessengerChatsRepository
import io.evsavan.zalravio.telegramNotifications.domain.useCase.DeactivateExternalMessengerChatUseCase
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.telegram.ExternalMessengerChat
import io.zalravio.kmpdomain.services.IExternalMessengerService
import io.zalravio.kmpdomain.usecases.telegram.GetExternalMessengerChatsUseCase
import io.zalravio.kmpdomain.usecases.telegram.UpdateExternalMessengerChatsUseCase
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.datetime.Clock
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

@OptIn(ExperimentalCoroutinesApi::class)
class ManageChatsViewModelTest {
    /**
     * Counts calls to the service's update, the refresh that follows a successful deactivation.
     */
    private var updates = 0
    /**
     * Ids passed to deactivateChat in call order, failed attempts included.
     */
    private val deactivated = mutableListOf<String>()
    /**
     * The result every deactivateChat call returns; tests swap it between calls to simulate
     * failure and success.
     */
    private var deactivation = Result.success(Unit)
    private val now = Clock.System.now()
    /**
     * Only "a" ends up active and only "b" blocked. The others each lack something the first two
     * have: an id, an updatedAt, or an explicit isEnabled.
     */
    private val chats = listOf(
        ExternalMessengerChat(id = "a", name = "Home", isEnabled = true, updatedAt = now),
        ExternalMessengerChat(id = "b", name = "Work", isEnabled = true, isKickedFromChat = true, updatedAt = now),
        ExternalMessengerChat(id = null, isEnabled = true, updatedAt = now),
        ExternalMessengerChat(id = "d", isEnabled = true),
        ExternalMessengerChat(id = "e", isKickedFromChat = true, updatedAt = now),
    )
    /**
     * getChats emits a single Loaded state holding the fixtures; update only counts; any other
     * call throws.
     */
    private val service = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IExternalMessengerService::class.java)) { _, m, _ ->
        when (m.name) {
            "getChats" -> flowOf(LoadingState.Loaded(chats))
            "update" -> { updates++; Unit }
            else -> error(m.name)
        }
    } as IExternalMessengerService
    /**
     * getString always returns "Today", so lastSeenString can be checked by its prefix alone.
     */
    private val resources = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ResourceManager::class.java)) { _, m, _ ->
        if (m.name == "getString") "Today" else error(m.name)
    } as ResourceManager
    private val repository = object : ExternalMessengerChatsRepository {
        // The id is recorded before the result is returned, so failed attempts appear in the list
        // too.
        override suspend fun deactivateChat(id: String) = deactivation.also { deactivated += id }
    }
    private lateinit var model: ManageChatsViewModel

    @Before
    fun setUp() {
        // With an unconfined Main, coroutines launched by the view model run eagerly, and no
        // manual scheduler advancing is needed.
        Dispatchers.setMain(UnconfinedTestDispatcher())
        model = ManageChatsViewModel(
            GetExternalMessengerChatsUseCase(service),
            UpdateExternalMessengerChatsUseCase(service),
            DeactivateExternalMessengerChatUseCase(repository),
            resources,
        )
        // Started here so the initial chat load has run before each test reads state.
        model.container.start()
    }

    @After
    fun tearDown() = Dispatchers.resetMain()

    @Test
    fun chatsSplitIntoActiveAndBlockedWithoutIncompleteOnes() {
        val state = model.container.stateFlow.value
        assertEquals(listOf("a"), state.activeChats.map { it.id })
        assertEquals(listOf("b"), state.blockedChats.map { it.id })
        // updatedAt is now, so the string is "Today, " plus a time part the test doesn't pin down.
        assertTrue(state.activeChats.single().lastSeenString.startsWith("Today, "))
    }

    @Test
    fun deactivationRefreshesOnlyASelectedChatThatSucceeded() {
        val chat = model.container.stateFlow.value.activeChats.single()
        val before = updates
        // No chat is selected yet, so this must not reach the repository.
        model.deactivateSelectedChat()
        assertEquals(emptyList<String>(), deactivated)

        // Once "a" is selected a failed deactivation still calls the repository, but updates stays
        // unchanged.
        model.onDeactivateClick(chat)
        deactivation = Result.failure(IllegalStateException())
        model.deactivateSelectedChat()
        assertEquals(before, updates)

        deactivation = Result.success(Unit)
        // The successful retry is the second repository call for "a" and the only one followed by
        // a refresh.
        model.deactivateSelectedChat()
        assertEquals(listOf("a", "a"), deactivated)
        assertEquals(before + 1, updates)
    }
}
