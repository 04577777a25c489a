/*
 * Implements the view model's file sink by forwarding share and download status, downloaded media
 * ids, share sheets and errors to the screen. It reads the WebView from shared state on each call,
 * so results that arrive after that reference becomes null are dropped. Share sheets and toasts
 * need only the context.
 */
package io.evsavan.zalravio.presentation.mobile.aiagent.view

import android.content.Context
import android.webkit.WebView
import android.widget.Toast

import androidx.compose.runtime.MutableState

import io.evsavan.zalravio.presentation.mobile.aiagent.viewmodel.AiAgentViewModel

import java.io.File

internal class WebViewAgentFileSink(
    private val webViewRef: MutableState<WebView?>,
    private val screen: AiAgentScreen,
    private val context: Context,
) : AiAgentViewModel.AgentFileSink {
    /**
     * Share and download results use the same bridge call and differ only in the two name strings
     * passed to it.
     */
    override fun notifyShareResult(requestId: String, status: String, progress: Int?, error: String?) {
        webViewRef.value?.let {
            screen.notifyBridgeResult(it, "notifyShareFileResult", "__botchatShareFileResult", requestId, status, progress, error)
        }
    }

    override fun notifyDownloadResult(requestId: String, status: String, progress: Int?, error: String?) {
        webViewRef.value?.let {
            screen.notifyBridgeResult(it, "notifyDownloadFileResult", "__botchatDownloadFileResult", requestId, status, progress, error)
        }
    }

    /**
     * Needs no WebView, so it still works when the reference is null; the screen's result is
     * returned unchanged.
     */
    override fun presentShareSheet(file: File, mimeType: String?): Boolean {
        return screen.presentShareSheet(context, file, mimeType)
    }

    override fun updateDownloadedMediaIds(ids: List<Int>) {
        webViewRef.value?.let { screen.setDownloadedMediaIds(it, ids) }
    }

    /**
     * Errors appear as a short toast and are not sent to the page.
     */
    override fun showError(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
