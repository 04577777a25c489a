/*
 * Runs when the lifecycle pauses or the effect leaves composition. It sends a hidden-chat state
 * through updateChatVisibility, using the shared visibility states and the label onPauseOrDispose,
 * and then pauses the WebView.
 */
package io.evsavan.zalravio.presentation.mobile.aiagent.view

import android.webkit.WebView

import androidx.compose.runtime.MutableState
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

internal class ChatVisibilityPauseEffect(
    private val scope: LifecycleResumePauseEffectScope,
    private val webView: WebView,
    private val lastReportedVisibility: MutableState<Boolean?>,
    private val webViewRef: MutableState<WebView?>,
    private val isChatVisibleState: MutableState<Boolean>,
    private val screen: AiAgentScreen,
) : LifecyclePauseOrDisposeEffectResult {
    /**
     * The Compose resume/pause lifecycle effect calls this on ON_PAUSE and also on disposal, so
     * both paths leave the chat marked hidden.
     */
    override fun runPauseOrOnDisposeEffect() {
        // Report the chat as hidden before pausing the WebView.
        updateChatVisibility(
            lastReportedVisibility,
            webViewRef,
            isChatVisibleState,
            screen,
            false,
            "onPauseOrDispose",
        )
        webView.onPause()
    }
}
