/*
 * Adapts WebView page-load callbacks to two lambdas. Each finished page calls the finish lambda.
 * Each load error is logged to Crashlytics with the request URL and headers before a filter
 * decides whether the error lambda runs.
 */
package io.evsavan.zalravio.onboarding.presentation.view

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.google.firebase.crashlytics.FirebaseCrashlytics

class CustomWebViewClient(
    private var onWebContentLoadingFinished: () -> Unit = {},
    private var onWebContentLoadingError: () -> Unit = {}
): WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // Defers to the base WebViewClient decision on whether to override the URL load.
        return super.shouldOverrideUrlLoading(view, request)
    }

    override fun onPageFinished(view: WebView, url: String) {
        // No URL check is made, so each finished load invokes the callback.
        onWebContentLoadingFinished()
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        FirebaseCrashlytics.getInstance().log("Request: url ${request.url}, headers: ${request.requestHeaders}")
        // Only main-frame host-lookup failures reach the error callback; other load errors are logged and
        // otherwise ignored.
        if (request.isForMainFrame && error.errorCode == (WebViewClient.ERROR_HOST_LOOKUP)) {
            onWebContentLoadingError()
        }
    }
}
