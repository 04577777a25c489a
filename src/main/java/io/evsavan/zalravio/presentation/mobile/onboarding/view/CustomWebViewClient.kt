/*
 * Adapts WebView page callbacks into two lambdas, both no-ops by default. onPageFinished fires the
 * finish callback for every finished load. onReceivedError logs the failing request URL and
 * headers to Crashlytics and fires the error callback only for error code -2.
 */
package io.evsavan.zalravio.presentation.mobile.onboarding.view

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.firebase.crashlytics.FirebaseCrashlytics

internal open class CustomWebViewClient(
    private var onWebContentLoadingFinished: () -> Unit = {},
    private var onWebContentLoadingError: () -> Unit = {}
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        super.shouldOverrideUrlLoading(view, request)

    override fun onPageFinished(view: WebView, url: String) {
        onWebContentLoadingFinished.invoke()
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)

        FirebaseCrashlytics.getInstance().log("Request: url ${request.url}, headers: ${request.requestHeaders}")
        // Any other error code is only logged.
        if (error.errorCode == -2) {
            onWebContentLoadingError.invoke()
        }
    }
}
