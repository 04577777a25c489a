/*
 * Tears down the WebView when the effect leaves composition. The shared reference is cleared
 * first, then loading stops and the WebView is destroyed.
 */
package io.evsavan.zalravio.presentation.mobile.aiagent.view

import android.webkit.WebView

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

import io.evsavan.common.log.logD

internal class WebViewDisposableEffect(
    private val webViewRef: MutableState<WebView?>,
    private val webView: WebView,
) : DisposableEffectResult {
    override fun dispose() {
        logD("AiAgentWebView", "destroying ai-agent webview")
        // Clearing this makes WebViewAgentFileSink skip later results instead of calling into a
        // destroyed WebView.
        webViewRef.value = null
        webView.stopLoading()
        webView.destroy()
    }
}
