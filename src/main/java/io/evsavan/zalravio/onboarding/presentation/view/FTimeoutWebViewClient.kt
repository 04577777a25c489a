package io.evsavan.zalravio.onboarding.presentation.view

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView

import com.google.accompanist.web.AccompanistWebViewClient
import com.google.firebase.crashlytics.FirebaseCrashlytics

class FTimeoutWebViewClient(
    private val timeout: Long = 10_000L,
    private val onWebContentLoadingError: () -> Unit = {},
): AccompanistWebViewClient() {

    private val timeoutHandler = Handler(Looper.getMainLooper())
    private var timeoutRunnable: Runnable? = null
    private var loadingPagesCount = 0

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        return super.shouldOverrideUrlLoading(view, request)
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Only the first page of a loading chain arms the timeout
        if (loadingPagesCount++ == 0) {
            onRootPageStarted(url)
        }
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        // The timeout is cancelled only when every started page has finished; a stray extra finish
        // drives the count negative and stops later cancels.
        if (--loadingPagesCount == 0) {
            onRootPageFinished()
        }
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        // Resets the count so the next onPageStarted arms a fresh timeout; any pending timeout
        // runnable is not removed here.
        loadingPagesCount = 0
        FirebaseCrashlytics.getInstance().log("Request: url ${request?.url}, headers: ${request?.requestHeaders}")
        onWebContentLoadingError()
    }

    private fun onRootPageStarted(url: String?) {
        // A timeout of zero or less disables the timer.
        if (timeout > 0) {
            timeoutRunnable = Runnable {
                FirebaseCrashlytics.getInstance().log("Error: Timeout(${timeout}ms) Request: url $url")
                onWebContentLoadingError()
            }
            // Runs on the main looper, so the error callback fires on the UI thread.
            timeoutHandler.postDelayed(timeoutRunnable!!, timeout)
        }
    }

    private fun onRootPageFinished() {
        timeoutRunnable?.let {
            timeoutHandler.removeCallbacks(it)
        }
    }
}
