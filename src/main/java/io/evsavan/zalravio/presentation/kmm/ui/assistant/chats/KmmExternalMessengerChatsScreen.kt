/*
 * Shows the chat list for one external messenger platform, Telegram unless another is given, and
 * maps the scene's callbacks to navigation. The system back gesture and the scene's back action
 * both call the same companion helper, so they leave the stack the same way. Adding a chat pushes
 * the add-chat screen for this platform.
 */
package io.evsavan.zalravio.presentation.kmm.ui.assistant.chats

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable

import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow

import io.evsavan.zalravio.application.utils.FBottomSheetNavigator
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.zalravio.kmpandroidpresentation.library.scenes.preferences.assistant.externalmessenger.chats.ExternalMessengerChatsScene
import io.zalravio.kmpdomain.models.notificationsettings.ChatPlatform
import io.zalravio.kmpsharedpresentation.models.ExternalMessengerContent

class KmmExternalMessengerChatsScreen(
    private val platform: ChatPlatform = ChatPlatform.Telegram
) : UniqueScreen() {
    /**
     * The key is a fixed constant, so every instance has the same key whatever its platform.
     */
    override val key: ScreenKey = SCREEN_KEY

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // Both lookups throw if the screen is composed without a navigator and a bottom sheet
        // navigator above it.
        val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow

        // While this content is composed, system back follows the same pop-or-hide rule as the
        // on-screen back action.
        BackHandler {
            onBack(navigator, bottomSheetNavigator)
        }

        // The third callback gets the scene's notifications flag and forwards it to the add-chat
        // screen, whose content type is always NOTIFICATIONS here.
        ExternalMessengerChatsScene(
            {
                onBack(navigator, bottomSheetNavigator)
            },
            platform,
            { isNotifications ->
                navigator.push(
                    KmmExternalMessengerAddChatScreen(
                        platform,
                        ExternalMessengerContent.NOTIFICATIONS,
                        isNotifications
                    )
                )
            }
        )
    }

    companion object {
        const val SCREEN_KEY: ScreenKey = "KmmExternalMessengerChatsScreen"

        // Pops the current screen, or hides the bottom sheet when nothing is left to pop
        private fun onBack(
            navigator: Navigator,
            bottomSheetNavigator: FBottomSheetNavigator
        ) {
            if (!navigator.pop()) {
                bottomSheetNavigator.hide()
            }
        }
    }
}
