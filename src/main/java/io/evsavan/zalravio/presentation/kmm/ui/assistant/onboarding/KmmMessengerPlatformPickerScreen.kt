/*
 * Lets the user pick a messenger platform for either notifications or the assistant, then opens
 * the screen that fits the content type this screen was built with. The scene gets a back action
 * and a payload holding the content type, the forceConnect flag and two callbacks that take the
 * chosen platform. One callback pushes the add-chat screen with its flag set to true. The other
 * opens that platform's chat list. Back presses, from the system or the scene, pop this stack or
 * hide the bottom sheet.
 */
package io.evsavan.zalravio.presentation.kmm.ui.assistant.onboarding

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable

import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow

import io.evsavan.zalravio.application.utils.FBottomSheetNavigator
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.kmm.ui.assistant.chats.KmmAssistantChatsScreen
import io.evsavan.zalravio.presentation.kmm.ui.assistant.chats.KmmExternalMessengerAddChatScreen
import io.evsavan.zalravio.presentation.kmm.ui.assistant.chats.KmmExternalMessengerChatsScreen
import io.zalravio.kmpandroidpresentation.library.scenes.preferences.assistant.platformpicker.AssistantPlatformPickerScene
import io.zalravio.kmpsharedpresentation.models.ExternalMessengerContent
import io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.platformpicker.AssistantPlatformPickerScenePayload

class KmmMessengerPlatformPickerScreen(
    private val content: ExternalMessengerContent,
    private val forceConnect: Boolean
) : UniqueScreen() {
    /**
     * A fixed constant, so instances built with different content or forceConnect values share one
     * key.
     */
    override val key: ScreenKey = SCREEN_KEY

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow

        // Routes system back through the same helper as the scene's back button, so both leave the
        // stack the same way.
        BackHandler {
            onBackClick(navigator, bottomSheetNavigator)
        }

        // The payload's callbacks capture content, so the add-chat screen and the chat-list choice
        // both follow the type given to the constructor.
        AssistantPlatformPickerScene(
            {
                onBackClick(navigator, bottomSheetNavigator)
            },
            AssistantPlatformPickerScenePayload(
                content,
                forceConnect,
                null,
                { platform ->
                    navigator.push(KmmExternalMessengerAddChatScreen(platform, content, true))
                },
                { platform ->
                    when (content) {
                        // Notifications open the external-messenger chat list, whose add-chat
                        // action again uses NOTIFICATIONS content.
                        ExternalMessengerContent.NOTIFICATIONS -> {
                            navigator.push(KmmExternalMessengerChatsScreen(platform))
                        }
                        // The assistant type opens a separate chat list screen that takes the same
                        // platform.
                        ExternalMessengerContent.ASSISTANT -> {
                            navigator.push(KmmAssistantChatsScreen(platform))
                        }
                    }
                }
            )
        )
    }

    companion object {
        /**
         * This key is distinct from the chats screen's key, so the two can sit on the same stack.
         */
        const val SCREEN_KEY: ScreenKey = "KmmMessengerPlatformPickerScreen"

        // Pops the current screen, or hides the bottom sheet when nothing is left to pop
        private fun onBackClick(
            navigator: Navigator,
            bottomSheetNavigator: FBottomSheetNavigator
        ) {
            if (!navigator.pop()) {
                bottomSheetNavigator.hide()
            }
        }
    }
}
