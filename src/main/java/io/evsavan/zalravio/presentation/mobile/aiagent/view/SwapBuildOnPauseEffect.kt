/*
 * On lifecycle pause or effect disposal, asks the view model to swap in a newer build if one
 * exists. It passes a ReloadWebView for this WebView so the page can be reloaded without cache.
 */
package io.evsavan.zalravio.presentation.mobile.aiagent.view

import android.webkit.WebView

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

import io.evsavan.zalravio.presentation.mobile.aiagent.viewmodel.AiAgentViewModel

internal class SwapBuildOnPauseEffect(
    private val scope: LifecycleResumePauseEffectScope,
    private val viewModel: AiAgentViewModel,
    private val webView: WebView,
) : LifecyclePauseOrDisposeEffectResult {
    override fun runPauseOrOnDisposeEffect() {
        viewModel.swapInNewerBuildIfAny(ReloadWebView(webView))
    }
}
