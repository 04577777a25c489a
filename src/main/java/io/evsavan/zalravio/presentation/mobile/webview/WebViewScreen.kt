/*
 * Shows a web page full-screen under a top bar with a close icon, and overlays a centred spinner
 * while the page loads. A single remembered WebView is passed to the accompanist wrapper through
 * its factory, and is configured in onCreated with the theme's surface colour as its background.
 */
package io.evsavan.zalravio.presentation.mobile.webview

import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.google.accompanist.web.LoadingState
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.component.FCircularProgressIndicator
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.theme.ZalravioTheme

class WebViewScreen(
    private val url: String,
) : UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val context = LocalContext.current
        // The colour scheme is read here, during composition, so that the onCreated callback can
        // use the surface colour.
        val colorScheme = ZalravioTheme.colorScheme

        // The remember call has no keys, so the same view survives recompositions and the factory
        // keeps returning it instead of building a new one.
        val webView = remember {
            WebView(context)
        }
        // This state holds the url and the current loading state that the spinner check below
        // reads.
        val state = rememberWebViewState(url)

        Scaffold(
            topBar = {
                FTopAppBar(
                    onBackClick = {
                        // Fall back to the parent navigator when this one has nothing to pop
                        if (!navigator.pop()) navigator.parent?.pop()
                    },
                    navIcon = painterResource(R.drawable.ic_close),
                )
            },
        ) { paddingValues ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(ZalravioTheme.colorScheme.surface)
                    .padding(paddingValues),
            ) {
                WebView(
                    state = state,
                    modifier = Modifier
                        .fillMaxSize()
                        .background(ZalravioTheme.colorScheme.surface),
                    captureBackPresses = false,
                    onCreated = { webViewInstance ->
                        configureWebView(webViewInstance, colorScheme.surface.toArgb())
                    },
                    factory = { webView },
                )

                // The spinner is declared after the WebView in the same Box, so it is drawn on top
                // and disappears once loading ends.
                if (state.loadingState is LoadingState.Loading) {
                    FCircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center),
                    )
                }
            }
        }
    }

    /**
     * JavaScript and DOM storage are switched on, and the page is laid out to the screen width
     * through overview mode and a wide viewport. Zoom support is turned off and the zoom buttons
     * are hidden. The background is set to the given colour, which matches the surrounding Box.
     */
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

    companion object {
        const val TAG = "WebViewScreen"
    }
}
