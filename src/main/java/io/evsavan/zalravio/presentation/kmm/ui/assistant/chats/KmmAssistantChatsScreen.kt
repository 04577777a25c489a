/*
 * Shows the assistant chat list for one platform and connects its two callbacks to the Voyager
 * navigator. Back pops this screen. Adding a chat pushes the add-chat screen with userInitiated
 * set to true, which makes that screen take its single-chat path.
 */
package io.evsavan.zalravio.presentation.kmm.ui.assistant.chats

import androidx.compose.runtime.Composable

import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow

import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.zalravio.kmpandroidpresentation.library.scenes.preferences.assistant.chats.AssistantChatsScene
import io.zalravio.kmpdomain.models.notificationsettings.ChatPlatform
import io.zalravio.kmpsharedpresentation.models.ExternalMessengerContent

/**
 * Voyager screen hosting the assistant chat list scene. Adding a chat
 * pushes [KmmExternalMessengerAddChatScreen] for the same platform.
 */
class KmmAssistantChatsScreen(
    private val platform: ChatPlatform,
) : UniqueScreen() {
    /**
     * The key is the same constant for every platform, so it does not tell screens for different
     * platforms apart.
     */
    override val key: String = SCREEN_KEY

    @Composable
    override fun Content() {
        // currentOrThrow throws if the screen is composed outside a Navigator.
        val navigator = LocalNavigator.currentOrThrow
        // Passing true (not null) for userInitiated is what selects the single-chat behavior in
        // the pushed screen.
        AssistantChatsScene(
            onBack = { navigator.pop() },
            platform = platform,
            onAddChat = {
                navigator.push(
                    KmmExternalMessengerAddChatScreen(
                        platform = platform,
                        content = ExternalMessengerContent.ASSISTANT,
                        userInitiated = true,
                    ),
                )
            },
        )
    }

    companion object {
        const val SCREEN_KEY = "KmmAssistantChatsScreen"
    }
}
