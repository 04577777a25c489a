/*
 * Checks the onboarding web view client that reports an error when the root page does not finish
 * within its timeout, or when the main frame fails to load. Each client gets a 1,000 ms timeout
 * and increments the shared errors counter. Time is moved forward on the paused main looper, so
 * timers fire without real waiting.
 */
package io.evsavan.zalravio.presentation.mobile.onboarding.view

import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.accompanist.web.AccompanistWebViewClient
import com.google.accompanist.web.WebContent
import com.google.accompanist.web.WebViewState
import io.evsavan.zalravio.fake
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FTimeoutWebViewClientTest {

    /**
     * Shared by every client in a test, so the counts add up across clients.
     */
    private var errors = 0
    /**
     * The WebView instance the callbacks receive.
     */
    private val view = WebView(RuntimeEnvironment.getApplication())

    // The web view composable hands the client its state; set it the same way here
    private fun client() = FTimeoutWebViewClient(timeout = 1_000, onWebContentLoadingError = { errors++ }).also {
        // getDeclaredField finds the state field on the Accompanist base class. isAccessible lets
        // the test write it even though it is not public.
        AccompanistWebViewClient::class.java.getDeclaredField("state")
            .apply { isAccessible = true }
            .set(it, WebViewState(WebContent.Url("https://a.example")))
    }

    /**
     * Moves the main looper's clock forward by ms and runs every task that falls due.
     */
    private fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Only isForMainFrame and getUrl are answered. Subresource requests point at an image under
     * the same site.
     */
    private fun request(mainFrame: Boolean) = fake<WebResourceRequest> { name, _ ->
        when (name) {
            "isForMainFrame" -> mainFrame
            "getUrl" -> Uri.parse(if (mainFrame) "https://a.example" else "https://a.example/logo.png")
            else -> null
        }
    }
    private val failed = object : WebResourceError() {
        // A host-lookup failure, used for both the subresource error and the main-frame error.
        override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
        override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
    }

    @Test
    fun `a root page that does not finish in time reports an error, nested loads count as one`() {
        val slow = client()
        slow.onPageStarted(view, "https://a.example", null)
        // Just past the 1,000 ms timeout, with no onPageFinished, so exactly one error is
        // reported.
        advance(1_001)
        assertEquals(1, errors)

        val nested = client()
        nested.onPageStarted(view, "https://a.example", null)
        // A nested start and finish inside the root load do not end it. The root finishes at 500
        // ms, before the timeout, so advancing 1,000 ms more adds nothing and errors stays at the
        // 1 from the first client.
        nested.onPageStarted(view, "https://a.example/frame", null)
        nested.onPageFinished(view, "https://a.example/frame")
        advance(500)
        nested.onPageFinished(view, "https://a.example")
        advance(1_000)
        assertEquals(1, errors)
    }

    @Test
    fun `only a failed main page is an error, reported once, and the next load still times out`() {
        val page = client()
        page.onPageStarted(view, "https://a.example", null)
        // An error for a subresource, not the main frame, is ignored. The page then finishes in
        // time, so no error is reported.
        page.onReceivedError(view, request(mainFrame = false), failed)
        page.onPageFinished(view, "https://a.example")
        advance(1_001)
        assertEquals(0, errors)

        page.onPageStarted(view, "https://a.example", null)
        // The main-frame error counts once, even though the load then finishes and time passes
        // beyond the timeout.
        page.onReceivedError(view, request(mainFrame = true), failed)
        page.onPageFinished(view, "https://a.example")
        advance(1_001)
        assertEquals(1, errors)
        // A new start arms the timer again. With no finish it times out, taking errors to 2.
        page.onPageStarted(view, "https://a.example", null)
        advance(1_001)
        assertEquals(2, errors)
    }
}
