/*
 * When the Compose effect is disposed, it removes the window-insets animation callback from the
 * WebView by setting it to null.
 */
package io.evsavan.zalravio.presentation.mobile.aiagent.view

import android.webkit.WebView

import androidx.compose.runtime.DisposableEffectResult
import androidx.core.view.ViewCompat

internal class ClearInsetsCallbackEffect(private val webView: WebView) : DisposableEffectResult {
    override fun dispose() {
        ViewCompat.setWindowInsetsAnimationCallback(webView, null)
    }
}
