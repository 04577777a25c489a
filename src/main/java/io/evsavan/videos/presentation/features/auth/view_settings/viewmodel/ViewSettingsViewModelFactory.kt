/*
 * Returns a ViewSettingsViewModel built with the injected preferences on every create() call,
 * whatever modelClass asks for, through an unchecked cast.
 */
package io.evsavan.videos.presentation.features.auth.view_settings.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.evsavan.videos.data.Preferences

class ViewSettingsViewModelFactory(
    private val preferences: Preferences
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ViewSettingsViewModel(preferences) as T
    }
}
