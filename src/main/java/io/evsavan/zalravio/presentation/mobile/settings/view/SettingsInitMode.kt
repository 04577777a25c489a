/*
 * Parcelable modes that a settings screen can be opened in.
 */
package io.evsavan.zalravio.presentation.mobile.settings.view

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class SettingsInitMode : Parcelable {
    /**
     * Parcelize lets this singleton travel inside a Bundle.
     */
    @Parcelize
    data object TelegramNotifications : SettingsInitMode()
}
