/*
 * Checks the add-chat scene's footer. For a single chat, its first button stays disabled and does
 * nothing until a connecting token arrives; after that, it opens a URL built from the token and
 * the second button routes the token. A group chat gets no footer at all. tokenState feeds the
 * token requests through a reflection proxy, and assigning it mid-test plays the server's answer.
 * Koin and the Main dispatcher are set up and torn down around each test, as in the chats test.
 */
package io.zalravio.kmpsharedpresentation.scenes.preferences.externalmessenger.addchat

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.notificationsettings.ChatPlatform
import io.zalravio.kmpdomain.models.telegram.ExternalMessengerConnectingToken
import io.zalravio.kmpdomain.services.IExternalMessengerService
import io.zalravio.kmpdomain.services.ISharedApplicationAlertService
import io.zalravio.kmpdomain.usecases.alert.PresentSharedApplicationErrorAlertUseCase
import io.zalravio.kmpdomain.usecases.telegram.BuildExternalMessengerUrlUseCase
import io.zalravio.kmpdomain.usecases.telegram.CreateExternalMessengerConnectingTokenUseCase
import io.zalravio.kmpsharedpresentation.library.structurable.items.button.StructurableButtonViewModel
import io.zalravio.kmpsharedpresentation.models.ExternalMessengerContent
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class ExternalMessengerAddChatSharedViewModelTest {
    /**
     * Nullable so the flow can be held back: filterNotNull passes no null on. It starts at
     * Loading, so the first button is disabled right after construction.
     */
    private val tokenState = MutableStateFlow<LoadingState<ExternalMessengerConnectingToken, HttpException>?>(LoadingState.Loading)

    /** The messenger service: token requests follow tokenState, URLs are built from the token. */
    private val messenger = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IExternalMessengerService::class.java)) { _, m, args ->
        when (m.name) {
            "createExternalMessengerConnectingToken" -> tokenState.filterNotNull()
            "buildExternalMessengerUrl" -> "https://t.example/bot?start=${args[1]}"
            else -> error(m.name)
        }
    } as IExternalMessengerService

    /**
     * Every call returns Unit, so error alerts show nothing and no alert action ever runs.
     */
    private val alerts = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ISharedApplicationAlertService::class.java)) { _, _, _ -> Unit } as ISharedApplicationAlertService

    @Before
    fun setUp() {
        // Unconfined Main makes the model's reaction to tokenState visible to the very next
        // assertion.
        Dispatchers.setMain(UnconfinedTestDispatcher())
        startKoin {
            modules(module {
                single { CreateExternalMessengerConnectingTokenUseCase(messenger) }
                single { BuildExternalMessengerUrlUseCase(messenger) }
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
    fun singleChatOpensTheMessengerOnlyOnceATokenArrived() {
        // These record what the open and route callbacks receive. The first gets URL strings and
        // the second gets tokens.
        val opened = mutableListOf<String>()
        val routed = mutableListOf<ExternalMessengerConnectingToken>()
        // Behavior.Single hands the two recording lambdas to the model, so the asserts below see
        // exactly which callback fired and with what.
        val model = ExternalMessengerAddChatSharedViewModel(
            ExternalMessengerAddChatScenePayload(
                ChatPlatform.Telegram,
                ExternalMessengerAddChatScenePayload.Behavior.Single(ExternalMessengerContent.NOTIFICATIONS, { opened += it }, { routed += it }),
            )
        )
        // Rereads the footer on every call, so later calls see the state after the token arrives.
        // The !! and the cast fail the test if the footer is missing or holds a non-button.
        fun buttons() = model.listSceneViewModelState.value.footer!!.items.map { it as StructurableButtonViewModel }

        assertFalse(buttons()[0].isEnabled)
        // A press while disabled must not open anything, which the next line checks.
        buttons()[0].action()
        assertTrue(opened.isEmpty())

        val token = ExternalMessengerConnectingToken(token = "abc")
        // The Loaded value passes filterNotNull into the token request, and the unconfined
        // dispatcher updates the footer before the next line.
        tokenState.value = LoadingState.Loaded(token)
        assertTrue(buttons()[0].isEnabled)
        buttons()[0].action()
        buttons()[1].action()
        // Only one URL is expected: the earlier press while disabled added none. The proxy puts
        // buildExternalMessengerUrl's second argument after start=, here the token text abc.
        assertEquals(listOf("https://t.example/bot?start=abc"), opened)
        // The second button routes the very token that arrived, exactly once.
        assertEquals(listOf(token), routed)
    }

    @Test
    fun groupChatHasNoFooter() {
        // The group behaviour already carries a token ("t"), so no token request is needed to
        // build the scene.
        val model = ExternalMessengerAddChatSharedViewModel(
            ExternalMessengerAddChatScenePayload(
                ChatPlatform.Max,
                ExternalMessengerAddChatScenePayload.Behavior.Group(ExternalMessengerContent.NOTIFICATIONS, ExternalMessengerConnectingToken("t")),
            )
        )
        // Read right after construction; a group scene must build no footer at all, not just an
        // empty one.
        assertNull(model.listSceneViewModelState.value.footer)
    }
}
