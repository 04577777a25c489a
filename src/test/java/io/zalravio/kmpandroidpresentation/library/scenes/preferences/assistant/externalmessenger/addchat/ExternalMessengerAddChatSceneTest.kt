/*
 * Robolectric Compose test of the external messenger add-chat scene when its host is recreated.
 * Koin is started before each test with use cases built over a messenger fake and is stopped
 * afterwards. The scene is composed under a shared ViewModelStoreOwner and an injected UriHandler.
 * Swapping the handler rebuilds the composition over the same stored view model. The test then
 * presses the footer button and records which handler opened the link.
 */
package io.zalravio.kmpandroidpresentation.library.scenes.preferences.assistant.externalmessenger.addchat

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import io.evsavan.zalravio.fake
import io.evsavan.zalravio.fakeByName
import io.evsavan.zalravio.ui.composeHostActivity
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.notificationsettings.ChatPlatform
import io.zalravio.kmpdomain.models.telegram.ExternalMessengerConnectingToken
import io.zalravio.kmpdomain.services.IExternalMessengerService
import io.zalravio.kmpdomain.usecases.alert.PresentSharedApplicationErrorAlertUseCase
import io.zalravio.kmpdomain.usecases.telegram.BuildExternalMessengerUrlUseCase
import io.zalravio.kmpdomain.usecases.telegram.CreateExternalMessengerConnectingTokenUseCase
import io.zalravio.kmpsharedpresentation.library.structurable.items.button.StructurableButtonViewModel
import io.zalravio.kmpsharedpresentation.models.ExternalMessengerContent
import io.zalravio.kmpsharedpresentation.scenes.preferences.externalmessenger.addchat.ExternalMessengerAddChatScenePayload.Behavior
import kotlinx.coroutines.flow.flowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExternalMessengerAddChatSceneTest {
    @get:Rule(order = 0)
    val hostActivity = composeHostActivity()

    @get:Rule(order = 1)
    val compose = createComposeRule()

    /**
     * Answers calls by method name. Token creation emits one Loaded state holding the token abc.
     * Link building puts its second argument after start=. Any other call gets null.
     */
    private val messenger = fake<IExternalMessengerService> { name, args ->
        when (name) {
            "createExternalMessengerConnectingToken" -> flowOf(LoadingState.Loaded(ExternalMessengerConnectingToken(token = "abc")))
            "buildExternalMessengerUrl" -> "https://t.example/bot?start=${args[1]}"
            else -> null
        }
    }

    @Before
    fun setUp() {
        startKoin {
            modules(module {
                single { CreateExternalMessengerConnectingTokenUseCase(messenger) }
                single { BuildExternalMessengerUrlUseCase(messenger) }
                single { PresentSharedApplicationErrorAlertUseCase(fakeByName()) }
            })
        }
    }

    /**
     * Stops the Koin context from setUp so the next test can start a fresh one.
     */
    @After
    fun tearDown() = stopKoin()

    /** The screen of a recreated Activity is composed again over the stored model: its link opens through that screen's opener. */
    @Test
    fun messengerLinkOpensThroughTheLatestScreen() {
        val opened = mutableListOf<String>()
        // Each handler records its label with the opened URI, so the assertion shows which screen
        // performed the open.
        fun opener(name: String) = object : UriHandler {
            override fun openUri(uri: String) { opened += "$name $uri" }
        }
        // This store outlives both compositions, so ViewModelProvider below returns the same model
        // the scene used.
        val owner = object : ViewModelStoreOwner { override val viewModelStore = ViewModelStore() }
        var uriHandler by mutableStateOf(opener("first"))
        compose.setContent {
            // Keying on the handler disposes the whole subtree when the handler changes and
            // composes it anew, much like a recreated Activity, while the view model stays in
            // owner.
            key(uriHandler) {
                CompositionLocalProvider(LocalViewModelStoreOwner provides owner, LocalUriHandler provides uriHandler) {
                    ExternalMessengerAddChatScene(ChatPlatform.Telegram, Behavior.Single(ExternalMessengerContent.NOTIFICATIONS, {}, {}), {}, {})
                }
            }
        }
        compose.runOnIdle { uriHandler = opener("second") }
        compose.waitForIdle()

        // Reads the model from the same store, then invokes the first footer item's action
        // directly, as a button press would.
        val model = ViewModelProvider(owner)[ExternalMessengerAddChatSceneViewModel::class.java]
        (model.listSceneViewModelState.value.footer!!.items[0] as StructurableButtonViewModel).action()
        // Expects exactly one open, through the second handler, with the token abc in the link. An
        // entry labelled first would mean the model kept the old screen's opener.
        assertEquals(listOf("second https://t.example/bot?start=abc"), opened)
    }
}
