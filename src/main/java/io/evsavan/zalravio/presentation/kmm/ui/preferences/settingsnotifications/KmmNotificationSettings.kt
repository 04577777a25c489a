/*
 * Voyager screen for notification settings that connects the shared scene's callbacks to
 * navigation. Back and cancel pop this screen. The do-not-disturb action pushes its own settings
 * screen. The chatbot picker action pushes a messenger platform picker set to notification
 * content, passing the scene's flag on as forceConnect.
 */
package io.evsavan.zalravio.presentation.kmm.ui.preferences.settingsnotifications

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.common.log.logde
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.kmm.ui.assistant.onboarding.KmmMessengerPlatformPickerScreen
import io.zalravio.kmpandroidpresentation.library.scenes.preferences.notificationsettings.NotificationSettingsScene
import io.zalravio.kmpdomain.models.notificationsettings.NotificationChat
import io.zalravio.kmpsharedpresentation.models.ExternalMessengerContent
import io.zalravio.kmpsharedpresentation.scenes.preferences.notificationsettings.NotificationSettingsScenePayload

class KmmNotificationSettings : UniqueScreen() {
    override val key = SCREEN_KEY

    @Composable
    override fun Content() {
        // This throws when no Voyager navigator encloses this screen.
        val navigator = LocalNavigator.currentOrThrow

        // Each lambda is remembered, keyed on the navigator where it uses one, so recompositions
        // give the scene the same callback instances until the navigator changes.
        NotificationSettingsScene(
            onBack = remember(navigator) { { navigator.pop() } },
            payload = NotificationSettingsScenePayload(
                onAppear = remember { { } },
                onCancel = remember(navigator) { { navigator.pop() } },
                onDoNotDisturbSettings = remember(navigator) { {
                    // A new screen instance is pushed on each call, but all instances carry the
                    // same constant key.
                    navigator.push(KmmDoNotDisturbNotificationSettings())
                } },
                onChatSettings = remember { { chat: NotificationChat -> logde("chats $chat") } },
                onShowChatbotsPicker = remember(navigator) { { navigateToConnectMessengers ->
                    navigator.push(
                        KmmMessengerPlatformPickerScreen(
                            content = ExternalMessengerContent.NOTIFICATIONS,
                            forceConnect = navigateToConnectMessengers
                        )
                    )
                } },
            )
        )
    }

    companion object {
        const val SCREEN_KEY = "KmmNotificationSettings"
    }
}
