/*
 * Passes each non-null navigation result message, change-email first and then feedback, to the
 * same onNavigationInteracted callback.
 */
package io.evsavan.zalravio.presentation.mobile.settings.view

import androidx.compose.runtime.State

internal suspend fun SettingsScreen.handleNavResult(
    changeEmailNavResult: State<String?>,
    onNavigationInteracted: (String) -> Unit,
    feedbackNavResult: State<String?>
) {
    // A null value sends nothing, and when both results are set the callback runs twice in this
    // order.
    changeEmailNavResult.value?.let { message ->
        onNavigationInteracted(message)
    }
    feedbackNavResult.value?.let { message ->
        onNavigationInteracted(message)
    }
}
