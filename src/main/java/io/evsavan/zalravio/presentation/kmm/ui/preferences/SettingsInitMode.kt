/*
 * Tells the settings screen which section to open with. It is Parcelable so that it can travel
 * through navigation or saved state.
 */
package io.evsavan.zalravio.presentation.kmm.ui.preferences

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Режим инициализации экрана настроек.
 */
sealed class SettingsInitMode : Parcelable {

    @Parcelize
    data object AiAgent : SettingsInitMode()

    @Parcelize
    data object TelegramNotifications : SettingsInitMode()
}
