/*
 * Checks that disabling a chat from the chats scene removes it from the active section. A
 * reflection proxy answers for the messenger service over one shared state flow, so every update
 * call republishes chat c1 with isEnabled taken from disabledOnServer, and the disable flow flips
 * that flag between its Loading and Loaded emissions. A second proxy confirms every alert. Before
 * each test, setUp installs an unconfined Main dispatcher and registers the use cases in Koin;
 * tearDown stops Koin and restores Main, so each test starts with a fresh container.
 */
package io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.externalmessenger.chats

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.SharedApplicationAlert
import io.zalravio.kmpdomain.models.notificationsettings.ChatPlatform
import io.zalravio.kmpdomain.models.telegram.ExternalMessengerChat
import io.zalravio.kmpdomain.services.IExternalMessengerService
import io.zalravio.kmpdomain.services.ISharedApplicationAlertService
import io.zalravio.kmpdomain.usecases.alert.PresentSharedApplicationAlertUseCase
import io.zalravio.kmpdomain.usecases.alert.PresentSharedApplicationErrorAlertUseCase
import io.zalravio.kmpdomain.usecases.telegram.DisableExternalMessengerChatUseCase
import io.zalravio.kmpdomain.usecases.telegram.GetExternalMessengerChatsUseCase
import io.zalravio.kmpdomain.usecases.telegram.UpdateExternalMessengerChatsUseCase
import io.zalravio.kmpsharedpresentation.library.structurable.items.listitem.StructurableListItemViewModel
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.datetime.Instant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class ExternalMessengerChatsSharedViewModelTest {
    /**
     * Only the disable flow sets this. Update calls read it, so c1 comes back with isEnabled false
     * only after a disable has run.
     */
    private var disabledOnServer = false
    /**
     * Starts at Loading, so no chat exists until an update call. Every getChats call returns this
     * same flow, so each update reaches every collector.
     */
    private val chats = MutableStateFlow<LoadingState<List<ExternalMessengerChat>, HttpException>>(LoadingState.Loading)

    /** The messenger service as the server answers: a refresh lists the chat as the server has it at that moment. */
    private val messenger = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IExternalMessengerService::class.java)) { _, m, _ ->
        when (m.name) {
            "getChats" -> chats
            "update" -> chats.update { _ ->
                LoadingState.Loaded(listOf(ExternalMessengerChat("c1", "Family", isEnabled = !disabledOnServer, updatedAt = Instant.fromEpochSeconds(0), platform = ChatPlatform.Telegram)))
            }
            "disable" -> flow { emit(LoadingState.Loading); disabledOnServer = true; emit(LoadingState.Loaded(Unit)) }
            else -> error(m.name)
        }
    } as IExternalMessengerService

    /** The user confirms every alert. */
    private val alerts = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ISharedApplicationAlertService::class.java)) { _, m, args ->
        if (m.name == "presentAlert") (args[0] as SharedApplicationAlert).action?.action?.invoke() else Unit
    } as ISharedApplicationAlertService

    @Before
    fun setUp() {
        // With an unconfined Main, coroutines the model starts on Main run at once on the test
        // thread, so its state is already current when the next line reads it.
        Dispatchers.setMain(UnconfinedTestDispatcher())
        // startKoin throws if a Koin context is already running, which is why tearDown must stop
        // it after every test.
        startKoin {
            modules(module {
                // The model is built from its payload alone, so it looks these use cases up from
                // this global context.
                single { GetExternalMessengerChatsUseCase(messenger) }
                single { UpdateExternalMessengerChatsUseCase(messenger) }
                single { DisableExternalMessengerChatUseCase(messenger) }
                single { PresentSharedApplicationAlertUseCase(alerts) }
                single { PresentSharedApplicationErrorAlertUseCase(alerts) }
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        Dispatchers.resetMain()
    }

    @Test
    fun aDisabledChatLeavesTheActiveChats() {
        val model = ExternalMessengerChatsSharedViewModel(ExternalMessengerChatsScenePayload(ChatPlatform.Telegram) {})
        // Rereads the state on every call and flattens the items of sections with id "active". A
        // dropped section and an empty one both give an empty list.
        fun activeChats() = model.structureState.value.filter { it.id == "active" }.flatMap { it.items }
        // single() passes only if building the model has already caused an update call, because
        // chats holds Loading until then.
        val chat = activeChats().single() as StructurableListItemViewModel
        (chat.accessory.single() as StructurableListItemViewModel.Accessory.IconButton).action()
        // Between the press and this check, the alert proxy confirmed, the disable flow set the
        // flag, and an update republished c1 as disabled.
        assertEquals(emptyList<Any>(), activeChats())
    }
}
