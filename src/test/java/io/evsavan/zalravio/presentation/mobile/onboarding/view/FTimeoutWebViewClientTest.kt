package io.evsavan.zalravio.presentation.mobile.onboarding.view

import android.os.Looper
import android.webkit.WebView
import com.google.accompanist.web.AccompanistWebViewClient
import com.google.accompanist.web.WebContent
import com.google.accompanist.web.WebViewState
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FTimeoutWebViewClientTest {

    private var errors = 0
    private val view = WebView(RuntimeEnvironment.getApplication())

    // The web view composable hands the client its state; set it the same way here
    private fun client() = FTimeoutWebViewClient(timeout = 1_000, onWebContentLoadingError = { errors++ }).also {
        AccompanistWebViewClient::class.java.getDeclaredField("state")
            .apply { isAccessible = true }
            .set(it, WebViewState(WebContent.Url("https://a.example")))
    }

    private fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun `a root page that does not finish in time reports an error, nested loads count as one`() {
        val slow = client()
        slow.onPageStarted(view, "https://a.example", null)
        advance(1_001)
        assertEquals(1, errors)

        val nested = client()
        nested.onPageStarted(view, "https://a.example", null)
        nested.onPageStarted(view, "https://a.example/frame", null)
        nested.onPageFinished(view, "https://a.example/frame")
        advance(500)
        nested.onPageFinished(view, "https://a.example")
        advance(1_000)
        assertEquals(1, errors)
    }
}
