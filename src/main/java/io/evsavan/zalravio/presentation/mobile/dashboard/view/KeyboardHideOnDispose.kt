/*
 * Hides the software keyboard when the owning disposable effect is disposed; if the controller is
 * null, dispose does nothing.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.view

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.platform.SoftwareKeyboardController

private class KeyboardHideOnDispose(
    private val keyboardController: SoftwareKeyboardController?
) : DisposableEffectResult {
    override fun dispose() {
        keyboardController?.hide()
    }
}
