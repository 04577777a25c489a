/*
 * On disposal, sets the window's soft-input mode back to the value captured earlier; if the window
 * or the saved mode is null, nothing changes.
 */
package io.evsavan.zalravio.presentation.mobile.aiagent.view

import android.view.Window

import androidx.compose.runtime.DisposableEffectResult

internal class RestoreSoftInputModeEffect(
    private val window: Window?,
    private val previousSoftInputMode: Int?,
) : DisposableEffectResult {
    override fun dispose() {
        val activeWindow = window
        val mode = previousSoftInputMode
        if (activeWindow != null && mode != null) {
            activeWindow.setSoftInputMode(mode)
        }
    }
}
