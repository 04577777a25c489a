/*
 * Calls the callback with the selected camera ids only when a result exists; null does nothing.
 */
package io.evsavan.zalravio.presentation.mobile.accessManagement.view

import androidx.compose.runtime.State

internal suspend fun handleNavigationResult(
    selectCamerasResult: State<List<String>?>,
    onNavigationResult: (List<String>) -> Unit,
) {
    selectCamerasResult.value?.let { ids ->
        onNavigationResult(ids)
    }
}
