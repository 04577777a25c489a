/*
 * Shows a web page full screen on TV. Content builds one platform WebView and hands it to the
 * accompanist WebView composable through factory. Its onCreated callback then applies JavaScript,
 * storage, viewport and zoom settings and the theme surface colour.
 */
package io.evsavan.zalravio.presentation.tv.webView

import android.annotation.SuppressLint
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.tv.ui.ZalravioTvTheme

/**
 * Экран для отображения WebView с переданным URL.
 */
class WebViewScreen(private val url: String) : UniqueScreen() {

    @SuppressLint("SetJavaScriptEnabled")
    @Composable
    override fun Content() {
        val context = LocalContext.current
        val colorScheme = ZalravioTvTheme.colorScheme

        // Created once per composition and returned by factory, so recompositions keep the same
        // view and the page it has loaded.
        val webView = remember {
            WebView(context)
        }

        val state = rememberWebViewState(url = url)

        WebView(
            state = state,
            modifier = Modifier
                .fillMaxSize()
                .background(ZalravioTvTheme.colorScheme.surface),
            captureBackPresses = false,
            onCreated = remember {
                { webView ->
                    configureWebView(webView, colorScheme.surface.value.toInt())
                }
            },
            factory = remember(webView) { { _ -> webView } },
        )
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView(webView: WebView, bgColor: Int) {
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            builtInZoomControls = true
            displayZoomControls = false
            setSupportZoom(false)
            defaultTextEncodingName = "utf-8"
        }

        webView.setBackgroundColor(bgColor)
    }
}
