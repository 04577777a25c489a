/*
 * Hides the software keyboard when the enclosing disposable effect is disposed; with a null
 * controller, disposal does nothing.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.platform.SoftwareKeyboardController

internal class KeyboardHideOnDispose(
    private val keyboardController: SoftwareKeyboardController?,
) : DisposableEffectResult {
    override fun dispose() {
        keyboardController?.hide()
    }
}
