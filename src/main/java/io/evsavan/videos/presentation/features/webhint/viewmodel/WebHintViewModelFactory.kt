/*
 * Builds a WebHintViewModel from the context and preferences it was given.
 */
package io.evsavan.videos.presentation.features.webhint.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.evsavan.videos.data.Preferences

class WebHintViewModelFactory(
    private val context: Context,
    private val sharedPreferences: Preferences
) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored and the cast is unchecked, so only WebHintViewModel may be requested.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return WebHintViewModel(context, sharedPreferences) as T
    }
}
