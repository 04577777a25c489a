/*
 * Keeps the chosen radio button id for a view-settings screen and reads a stored camera-hint flag,
 * which is false when absent.
 */
package io.evsavan.videos.presentation.features.auth.view_settings.viewmodel

import androidx.lifecycle.ViewModel
import io.evsavan.videos.data.Preferences

class ViewSettingsViewModel (private val preferences: Preferences) : ViewModel() {

    var activeRadioButtonId: Int = -1

    fun isCameraHintShowed() = preferences.getBoolean(
        "event_camera_hint_showed",
        false
    )

}
