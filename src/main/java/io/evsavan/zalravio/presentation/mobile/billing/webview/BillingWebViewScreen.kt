/*
 * A Voyager screen that shows a payment page in an embedded WebView and turns the page's
 * navigations into app actions. The target picks the source: for an order id, the view model's
 * state supplies markup that is loaded as HTML data; for a payment URL, it supplies an address
 * that is loaded directly. Until that value is non-empty, a spinner shows instead. Every
 * navigation the page starts goes through a client from buildWebViewClient, which asks the view
 * model to classify the URL and then shows a result screen, pops the screen, or opens a bank-app
 * deeplink. The screen is parcelable, and only its target is written to the parcel.
 */
package io.evsavan.zalravio.presentation.mobile.billing.webview

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.google.accompanist.web.LoadingState
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState
import com.google.accompanist.web.rememberWebViewStateWithHTMLData
import io.evsavan.common.log.logde
import io.evsavan.zalravio.application.utils.getDataHolder
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.billing.paymentResult.PaymentResultScreen
import io.evsavan.zalravio.presentation.mobile.billing.paymentResult.PaymentResultType
import io.evsavan.zalravio.presentation.mobile.onboarding.view.FTimeoutWebViewClient
import io.evsavan.zalravio.ui.component.FAlertDialog
import io.evsavan.zalravio.ui.component.FCircularProgressIndicator
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * The target is the screen's only constructor state. It feeds the view model factory, picks the
 * branch in Content, and is the single value written to and read from the parcel.
 */
class BillingWebViewScreen(
    private val target: BillingWebViewTarget
) : UniqueScreen(), Parcelable {

    /**
     * Lint is suppressed because configureWebView turns JavaScript on.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Composable
    override fun Content() {
        val context = LocalContext.current
        val colors = ZalravioTheme.colorScheme
        val navigator = LocalNavigator.currentOrThrow

        // The factory receives the target, so the view model can derive the markup or the direct
        // URL that the state later exposes.
        val viewModel = getScreenModel<BillingWebViewViewModel, BillingWebViewViewModel.Factory> { it.create(target) }

        val state by viewModel.collectAsState()
        // One WebView is built from the context and kept across recompositions. It is handed to
        // the composable through factory, so recomposition does not create a new view and lose the
        // loaded page.
        val webView = remember { WebView(context) }

        var isLoading by remember { mutableStateOf(false) }
        var isOpenBankAppErrorDialogVisible by remember { mutableStateOf(false) }
        var isPaymentFormErrorDialogVisible by remember { mutableStateOf(false) }

        // Only one side effect exists, and it does nothing more than raise the payment-form error
        // dialog.
        viewModel.collectSideEffect { effect ->
            when (effect) {
                BillingWebViewViewModel.Event.ShowErrorAlert -> isPaymentFormErrorDialogVisible = true
            }
        }

        // This dialog is shown when opening a bank-app deeplink fails. Confirm asks the view model
        // to open the deeplink again, and cancel only hides the dialog.
        FAlertDialog(
            show = isOpenBankAppErrorDialogVisible,
            title = stringResource(R.string.billing_webview_unable_to_get_billing_payment_form_title),
            message = stringResource(R.string.billing_webview_unable_to_get_billing_payment_form_body),
            confirmButtonTitle = stringResource(R.string.billing_webview_unable_to_open_bank_application_button),
            onConfirm = { viewModel.reOpenDeeplink() },
            dismissButtonTitle = stringResource(R.string.common_dialog_cancel_button),
            onDismiss = { isOpenBankAppErrorDialogVisible = false }
        )

        // There is no dismiss button. Confirming leaves the screen by popping it, and dismissing
        // the dialog by other means only hides it.
        FAlertDialog(
            show = isPaymentFormErrorDialogVisible,
            title = stringResource(R.string.subscription_payment_methods_failure_title),
            message = stringResource(R.string.billing_webview_unable_to_get_billing_payment_form_body),
            confirmButtonTitle = stringResource(R.string.billing_webview_unable_to_get_billing_payment_form_button),
            onConfirm = { navigator.pop() },
            dismissButtonTitle = null,
            onDismiss = { isPaymentFormErrorDialogVisible = false },
        )

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colors.surface)
                .systemBarsPadding(),
            contentAlignment = Alignment.TopStart
        ) {
            // Because target is a constructor value, the same branch runs for the whole life of
            // the screen.
            when (target) {
                is BillingWebViewTarget.OrderId -> {
                    val html = state.paymentFormActionUrl
                    // Both null and empty values fall through to the centered spinner.
                    if (!html.isNullOrEmpty()) {
                        val webViewState = rememberWebViewStateWithHTMLData(html)

                        // With no keys, remember builds the client once. Its callbacks capture the
                        // dialog state setters and the navigator from that first composition.
                        val client = remember {
                            buildWebViewClient(
                                viewModel = viewModel,
                                onShowOpenBankAppError = { isOpenBankAppErrorDialogVisible = true },
                                onPaymentComplete = {
                                    val resultType = if (target.topUpBalance) {
                                        PaymentResultType.TopUpPending(target.orderId)
                                    } else {
                                        PaymentResultType.SubscriptionPending(target.orderId)
                                    }
                                    navigator.push(PaymentResultScreen(resultType))
                                },
                                onCancel = { navigator.pop() },
                                onError = { isLoading = true }
                            )
                        }
                        // Back presses are not captured, so system back leaves the screen instead
                        // of stepping through the page history. onCreated applies the settings and
                        // background color to the view.
                        WebView(
                            state = webViewState,
                            modifier = Modifier
                                .fillMaxSize()
                                .background(colors.surface),
                            captureBackPresses = false,
                            onCreated = { configureWebView(it, colors.surface.value.toInt()) },
                            client = client,
                            factory = { webView },
                        )
                        // While the page loads, the spinner is drawn over the WebView.
                        if (webViewState.loadingState is LoadingState.Loading) {
                            FCircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                        }
                    } else {
                        FCircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                    }
                }

                is BillingWebViewTarget.PaymentUrl -> {
                    val url = state.directUrl
                    if (!url.isNullOrEmpty()) {
                        val webViewState = rememberWebViewState(url)

                        val client = remember {
                            buildWebViewClient(
                                viewModel = viewModel,
                                onShowOpenBankAppError = { isOpenBankAppErrorDialogVisible = true },
                                onPaymentComplete = {
                                    navigator.getDataHolder().setResult(PAYMENT_METHOD_ADDED_RESULT_KEY, true)
                                    navigator.pop()
                                },
                                onCancel = { navigator.pop() },
                                onError = { isLoading = true }
                            )
                        }
                        WebView(
                            state = webViewState,
                            modifier = Modifier
                                .fillMaxSize()
                                .background(colors.surface),
                            captureBackPresses = false,
                            onCreated = { configureWebView(it, colors.surface.value.toInt()) },
                            client = client,
                            factory = { webView },
                        )
                        if (webViewState.loadingState is LoadingState.Loading) {
                            FCircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                        }
                    } else {
                        FCircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                    }
                }
            }
        }
    }

    private fun buildWebViewClient(
        viewModel: BillingWebViewViewModel,
        onShowOpenBankAppError: () -> Unit,
        onPaymentComplete: () -> Unit,
        onCancel: () -> Unit,
        onError: () -> Unit,
    ): FTimeoutWebViewClient {
        // The load-error callback is passed to the timeout client as onWebContentLoadingError.
        return object : FTimeoutWebViewClient(onWebContentLoadingError = onError) {
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest,
            ): Boolean {
                logde("New url: ${request.url}")
                // Checks run in order and the first match wins. Returning true means the app
                // handled the URL and the WebView does not load it. Returning false lets the
                // WebView load it. For example, a URL that matches both complete and cancel counts
                // as complete.
                return when {
                    viewModel.isPaymentComplete(request.url) -> {
                        onPaymentComplete()
                        true
                    }

                    // A failure state is detected from the last path segment only. Such a URL is
                    // still loaded in the WebView rather than closing the screen.
                    viewModel.isFailurePaymentState(request.url.lastPathSegment) -> {
                        false
                    }

                    // Both default and cancel URLs leave the screen through onCancel, and the
                    // WebView does not load them.
                    viewModel.isDefault(request.url) || viewModel.isCancelState(request.url) -> {
                        onCancel()
                        true
                    }

                    viewModel.isDeeplink(request.url) -> {
                        // The deeplink is opened through the view model, which returns a Result.
                        val result = viewModel.openDeeplink(request.url)
                        // Only a failed Result shows the dialog. The URL counts as handled either
                        // way, so the WebView never loads the deeplink itself.
                        if (result.exceptionOrNull() != null) {
                            onShowOpenBankAppError()
                        }
                        true
                    }

                    else -> false
                }
            }
        }
    }

    private fun configureWebView(webView: WebView, bgColor: Int) {
        // JavaScript and DOM storage are enabled for the payment page. Wide viewport together with
        // overview mode fits the page to the view width. Zoom support is turned off and the
        // on-screen zoom controls are hidden.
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
        // The surface color is set as the view background so that the area behind the page matches
        // the Box.
        webView.setBackgroundColor(bgColor)
    }

    override fun describeContents(): Int = 0

    /**
     * Only the target is written. CREATOR must read back exactly this one parcelable.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(target, flags)
    }

    companion object {
        const val TAG = "BillingWebViewScreen"
        /**
         * The key under which the payment-URL branch stores true in the navigator's data holder
         * after a completed payment.
         */
        const val PAYMENT_METHOD_ADDED_RESULT_KEY = "BillingWebViewScreen.PaymentMethodAdded"

        @JvmField
        val CREATOR: Parcelable.Creator<BillingWebViewScreen> = object : Parcelable.Creator<BillingWebViewScreen> {
            override fun createFromParcel(parcel: Parcel): BillingWebViewScreen {
                // The non-null assertion makes unparceling throw if the parcel holds no target,
                // instead of building a screen without one.
                val target = parcel.readParcelable<BillingWebViewTarget>(
                    BillingWebViewScreen::class.java.classLoader
                )!!
                return BillingWebViewScreen(target)
            }

            // newArray gives an array of the requested size in which every slot is null.
            override fun newArray(size: Int): Array<BillingWebViewScreen?> = arrayOfNulls(size)
        }
    }
}
