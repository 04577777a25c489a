/*
 * Shows the onboarding flow as a web page and links it to the app. The view model picks the page
 * URL from the onboarding type and the system dark theme. Content keeps one remembered WebView:
 * page messages reach the view model through a JavaScript interface, and the view model's replies
 * go back through evaluateJavascript. A long-lived collector turns each view model event into
 * navigation, a bottom sheet, a purchase, a share or a web message. A finished load triggers
 * loadTariffs, and a load error from the client is reported through a flag.
 */
package io.evsavan.zalravio.presentation.mobile.onboarding.view

import android.content.Context
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.google.accompanist.web.LoadingState
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState
import io.evsavan.common.utils.getActivityContext
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.getDataHolder
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.application.utils.popWithResult
import io.evsavan.zalravio.application.utils.share.shareText
import io.evsavan.zalravio.presentation.mobile.onboarding.viewmodel.OnboardingEvent
import io.evsavan.zalravio.presentation.mobile.onboarding.viewmodel.OnboardingType
import io.evsavan.zalravio.presentation.mobile.onboarding.viewmodel.OnboardingViewModel
import io.evsavan.zalravio.presentation.mobile.paywall.view.FullPaywallScreen
import io.evsavan.zalravio.presentation.mobile.paywall.view.SmallPaywallScreen
import io.evsavan.zalravio.presentation.mobile.retry.RetryScreen
import io.evsavan.zalravio.ui.component.FCircularProgressIndicator
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * Screen parameterised by the onboarding type, which defaults to Launch and selects both the URL
 * and what the Home event does.
 */
data class OnboardingScreen(
    val type: OnboardingType = OnboardingType.Launch,
) : UniqueScreen() {

    /**
     * The key is the same constant for every type value and matches SCREEN_KEY.
     */
    override val key = "Onboarding"

    companion object {
        const val SCREEN_KEY = "Onboarding"
    }

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow
        val viewModel = getViewModel<OnboardingViewModel>()
        val colorScheme = ZalravioTheme.colorScheme

        // Remembered so the page, its history and its JavaScript interface survive recomposition;
        // the factory below hands this instance to the WebView composable, and reload and
        // postMessageToWebView act on it.
        val webView = remember {
            WebView(context)
        }

        var showFailedToGetResponse by remember { mutableStateOf(false) }
        // Read on every recomposition because it depends on the current system theme; the result
        // feeds the web view state.
        val url = viewModel.getOnboardingUrlByType(
            onboardingType = type,
            isDarkTheme = isSystemInDarkTheme(),
        )

        val state = rememberWebViewState(url = url)

        BackHandler(false) {}

        HandleNavResult(
            onSuccess = {
                webView.reload()
            },
        )

        // Keyed on the loading state, so loadTariffs runs each time a load reaches Finished,
        // including after a reload.
        LaunchedEffect(state.loadingState) {
            if (state.loadingState is LoadingState.Finished) {
                viewModel.loadTariffs()
            }

            val errors = state.errorsForCurrentRequest
        }

        // Only the client's error callback writes this flag, and only ever sets it to true, so
        // onLoadError is reported at most once while this composable stays in composition.
        LaunchedEffect(showFailedToGetResponse) {
            if (showFailedToGetResponse) {
                viewModel.onLoadError(type)
            }
        }

        // Keyed on the view model, so the collection keeps running for as long as this composition
        // and view model instance last.
        LaunchedEffect(viewModel) {
            viewModel.onboardingEvent
                .collect { event ->
                    when (event) {
                        OnboardingEvent.ShowPaywall -> {
                            bottomSheetNavigator.show(
                                SmallPaywallScreen().apply {
                                    // When the bottom sheet paywall goes away, the view model is
                                    // told the native paywall is finished, whether or not anything
                                    // was bought.
                                    onDisposed = {
                                        viewModel.onNativePaywallFinished()
                                    }
                                },
                            )
                        }

                        is OnboardingEvent.Purchase -> {
                            // A purchase needs an Activity; if none can be found from the context,
                            // the event is dropped without feedback.
                            getActivityContext(context)?.let {
                                viewModel.onPurchaseClicked(
                                    activity = it,
                                    productId = event.productId,
                                )
                            }
                        }

                        is OnboardingEvent.PostMessage -> {
                            postMessageToWebView(webView, event.message)
                        }

                        is OnboardingEvent.Home -> {
                            // From AddMobileDevice the full paywall replaces this screen; every
                            // other type pops back and returns targetFlow to the previous screen.
                            when (type) {
                                OnboardingType.AddMobileDevice -> navigator.replace(FullPaywallScreen())
                                else -> navigator.popWithResult(event.targetFlow)
                            }
                        }

                        is OnboardingEvent.ShowSharingDialog -> {
                            context.shareText(event.sharingData)
                        }

                        is OnboardingEvent.Retry -> {
                            // RetryScreen leaves a Boolean result under the "RetryScreen" key,
                            // which HandleNavResult reads.
                            navigator.push(RetryScreen())
                        }
                    }
                }
        }

        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(ZalravioTheme.colorScheme.surface)
                    .systemBarsPadding(),
        ) {
            val modifier =
                Modifier
                    .fillMaxSize()
                    .background(ZalravioTheme.colorScheme.surface)
            // With captureBackPresses false, the back button is not used for web history
            // navigation.
            WebView(
                state = state,
                modifier = modifier,
                captureBackPresses = false,
                onCreated = { wv ->
                    configureWebView(wv, colorScheme.surface.toArgb()) { message ->
                        viewModel.onMessageReceived(message)
                    }
                },
                client =
                    remember {
                        // Remembered so recomposition keeps one client; any web content loading
                        // error it reports raises the error flag.
                        FTimeoutWebViewClient(
                            onWebContentLoadingError = {
                                showFailedToGetResponse = true
                            },
                        )
                    },
                factory = remember(webView) { { webView } },
            )

            // The spinner sits on top of the page only while a load is in progress.
            if (state.loadingState is LoadingState.Loading) {
                FCircularProgressIndicator(Modifier.align(Alignment.Center))
            }
        }
    }

    /**
     * Reads the "RetryScreen" result once, on entering composition, because the effect key is
     * Unit; only true triggers onSuccess, and null or false do nothing.
     */
    @Composable
    fun HandleNavResult(onSuccess: () -> Unit) {
        val navigator = LocalNavigator.currentOrThrow
        val result by navigator.getDataHolder().getResult<Boolean>("RetryScreen")
        LaunchedEffect(Unit) {
            if (result == true) {
                onSuccess()
            }
        }
    }

    private fun configureWebView(
        webView: WebView,
        bgColor: Int,
        onMessageReceived: (String) -> Unit,
    ) {
        // Exposes a bridge object to page script under the name "JSBridge", built with the
        // callback that receives page messages.
        webView.addJavascriptInterface(JSBridge(onMessageReceived), "JSBridge")
        with(webView.settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            builtInZoomControls = true
            displayZoomControls = false
            setSupportZoom(false)
            defaultTextEncodingName = "utf-8"
        }
        // Matches the theme surface colour so areas the page has not painted blend with the
        // Compose background.
        webView.setBackgroundColor(bgColor)
    }

    private fun postMessageToWebView(
        webView: WebView,
        json: String,
    ) {
        // The json string is inserted unquoted as the argument, so it must be a valid JavaScript
        // expression such as a JSON object. The page must define
        // window.nativeBridge.sendNativeMessage, and the null callback discards any return value.
        webView.evaluateJavascript("window.nativeBridge.sendNativeMessage($json)", null)
    }
}
