/*
 * Turns WebView page events into caller-supplied lambdas. Main-frame navigations go to
 * onNavigation for an allow-or-block decision. Page start and page finish switch a loading flag on
 * and off. Main-frame load errors and loss of the render process are reported through their own
 * callbacks. The class keeps no state of its own, so the host owns all behaviour through the
 * lambdas.
 */
package io.evsavan.zalravio.presentation.mobile.aiagent.view

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import io.evsavan.common.log.logD
import io.evsavan.common.log.logE

class AiAgentWebViewClient(
    private val onStarted: (String?) -> Unit,
    private val onLoadingChanged: (Boolean) -> Unit,
    private val onFinished: (WebView) -> Unit,
    private val onNavigation: (url: String, hasUserGesture: Boolean, isRedirect: Boolean) -> Boolean,
    private val onMainFrameFailed: () -> Unit = {},
    private val onRendererGone: () -> Unit = {}
) : WebViewClient() {

    private companion object {
        const val TAG = "AiAgentWebView"
    }

    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest
    ): Boolean {
        // Subframe navigations, such as iframes, load without asking the caller.
        if (!request.isForMainFrame) return false
        return onNavigation(
            request.url.toString(),
            request.hasGesture(),
            false
        )
    }

    override fun onPageStarted(
        view: WebView,
        url: String?,
        favicon: Bitmap?
    ) {
        super.onPageStarted(view, url, favicon)
        logD(TAG, "onPageStarted url=$url")
        onStarted(url)
        // The start event reports true and the finish event reports false, so the caller's flag
        // follows each page load.
        onLoadingChanged(true)
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        logD(TAG, "onPageFinished url=$url")
        // Loading is cleared before onFinished receives the view.
        onLoadingChanged(false)
        onFinished(view)
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError
    ) {
        super.onReceivedError(view, request, error)
        // Failures of subresources such as images or scripts are ignored, and only a failed
        // top-level document fires onMainFrameFailed.
        if (request.isForMainFrame) {
            logD(TAG, "main frame load failed url=${request.url}")
            onMainFrameFailed()
        }
    }

    /**
     * Called when the WebView's render process crashes or is killed.
     *
     * Returning true tells the system we have handled it — without this override, the
     * default implementation crashes the host app. The caller should rebuild the WebView
     * instance in [onRendererGone]: the existing view is unsalvageable.
     */
    override fun onRenderProcessGone(
        view: WebView,
        detail: RenderProcessGoneDetail?
    ): Boolean {
        logE(TAG, "render process gone, crashed=${detail?.didCrash()} — rebuilding webview")
        onRendererGone()
        return true
    }

    override fun onReceivedSslError(
        view: WebView,
        handler: SslErrorHandler,
        error: SslError
    ) {
        // The default handling cancels the load, so a certificate error stops the page.
        super.onReceivedSslError(view, handler, error)
    }
}
