/*
 * Voyager screen that shows the shared do-not-disturb settings scene with a new default payload,
 * and pops itself off the navigator stack when the scene reports back navigation.
 */
package io.evsavan.zalravio.presentation.kmm.ui.preferences.settingsnotifications

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.zalravio.kmpandroidpresentation.library.scenes.preferences.donotdisturbnotificationssettings.DoNotDisturbNotificationsSettingsScene
import io.zalravio.kmpsharedpresentation.scenes.preferences.donotdisturbnotificationssettings.DoNotDisturbNotificationsSettingsScenePayload

class KmmDoNotDisturbNotificationSettings : UniqueScreen() {
    /**
     * The key is a constant, so every instance of this screen shares one identity in the
     * navigator.
     */
    override val key: ScreenKey = SCREEN_KEY

    @Composable
    override fun Content() {
        // This throws if the screen is composed outside a Voyager navigator.
        val navigator = LocalNavigator.currentOrThrow
        DoNotDisturbNotificationsSettingsScene(
            onBack = remember(navigator) { { navigator.pop() } },
            payload = DoNotDisturbNotificationsSettingsScenePayload()
        )
    }

    companion object {
        const val SCREEN_KEY = "KmmDoNotDisturbNotificationSettings"
    }
}
