/*
 * A WebViewClient that intercepts every navigation request. It passes each request to the
 * onNavigation callback.
 */
package io.evsavan.zalravio.presentation.mobile.aiagent.view

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

internal class TempWebViewClient(
    private val callbacks: AiAgentScreen.WebViewCallbacks,
) : WebViewClient() {
    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest
    ): Boolean {
        // The arguments are the URL, whether a user gesture started the request, and the constant
        // true.
        callbacks.onNavigation.invoke(request.url.toString(), request.hasGesture(), true)
        // Returning true stops the WebView from loading the URL itself.
        return true
    }

}
