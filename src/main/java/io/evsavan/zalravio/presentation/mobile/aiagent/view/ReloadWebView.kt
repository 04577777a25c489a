/*
 * A no-argument function that can be passed as a reload action; invoking it reloads the WebView
 * while bypassing the cache.
 */
package io.evsavan.zalravio.presentation.mobile.aiagent.view

import android.webkit.WebSettings
import android.webkit.WebView

/**
 * Reload callback for [AiAgentViewModel.swapInNewerBuildIfAny].
 */
class ReloadWebView(private val webView: WebView) : () -> Unit {
    override fun invoke() = reloadWithoutCache()

    fun reloadWithoutCache() {
        // The cache mode is not restored afterwards, so later loads also skip the cache.
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.reload()
    }
}
