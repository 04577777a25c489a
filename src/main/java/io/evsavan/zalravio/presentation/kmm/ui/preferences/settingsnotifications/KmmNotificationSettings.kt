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

/**
 * Screen for notification settings that wires scene callbacks to navigator pushes and pops.
 */
class KmmNotificationSettings : UniqueScreen() {
    override val key = SCREEN_KEY

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow

        NotificationSettingsScene(
            onBackClicked = remember(navigator) { { navigator.pop() } },
            payload = NotificationSettingsScenePayload(
                onXRappActionClicked = remember { { } },
                onMoreFunctionsBackClicked = remember(navigator) { { navigator.pop() } },
                onDoNotDisturbActionClicked = remember(navigator) { {
                    // Each click pushes a new do-not-disturb screen instance.
                    navigator.push(KmmDoNotDisturbNotificationSettings())
                } },
                onFunctionToggleChange = remember { { chat: NotificationChat -> logde("chats $chat") } },
                onMessengerSettingsClicked = remember(navigator) { { navigateToConnectMessengers ->
                    navigator.push(
                        KmmMessengerPlatformPickerScreen(
                            content = ExternalMessengerContent.NOTIFICATIONS,
                            navigateToConnectMessengers = navigateToConnectMessengers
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
