/*
 * Backs a billing web view: at creation it either fetches a payment form action URL for an order
 * id or puts a given payment URL straight into state. The web view layer then asks its predicates
 * about each URL it meets: success, failure, cancel, the remote-configured default URL, or a
 * deeplink. openDeeplink remembers the URI so reOpenDeeplink can retry it over https. A failed
 * fetch is logged to Crashlytics and posted as ShowErrorAlert.
 */
package io.evsavan.zalravio.presentation.mobile.billing.webview

import android.net.Uri
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.hilt.ScreenModelFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.evsavan.zalravio.application.googleServices.remoteConfig.IFirebaseRemoteConfigManager
import io.evsavan.zalravio.application.utils.ZalravioUrlHandler
import io.evsavan.zalravio.billing.domain.repository.BillingRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

class BillingWebViewViewModel @AssistedInject constructor(
    @Assisted val target: BillingWebViewTarget,
    private val remoteConfigManager: IFirebaseRemoteConfigManager,
    private val openUrlHelper: ZalravioUrlHandler,
    private val billingRepository: BillingRepository
) : ContainerHost<BillingWebViewViewModel.State, BillingWebViewViewModel.Event>,
    ScreenModel {

    /**
     * Set only by openDeeplink. While null, reOpenDeeplink does nothing.
     */
    private var currentUri: Uri? = null

    @AssistedFactory
    interface Factory : ScreenModelFactory {
        fun create(target: BillingWebViewTarget): BillingWebViewViewModel
    }

    /**
     * Both start null. The OrderId path fills only paymentFormActionUrl (on success), and the
     * PaymentUrl path fills only directUrl.
     */
    data class State(
        val paymentFormActionUrl: String? = null,
        val directUrl: String? = null
    )

    interface Event {
        data object ShowErrorAlert : Event
    }

    override val container: Container<State, Event> = screenModelScope.container(State())

    init {
        intent {
            when (val t = target) {
                is BillingWebViewTarget.OrderId -> fetchPaymentFormActionUrl(t.orderId)
                is BillingWebViewTarget.PaymentUrl -> reduce { state.copy(directUrl = t.paymentUrl) }
            }
        }
    }

    /**
     * The repository call runs in a coroutine launched on the IO dispatcher inside the intent. On
     * failure the state stays unchanged and only the alert event is posted.
     */
    private fun fetchPaymentFormActionUrl(orderId: String): Job = intent {
        screenModelScope.launch(Dispatchers.IO) {
            billingRepository.getBillingPaymentForm(orderId)
                .onSuccess {
                    reduce { state.copy(paymentFormActionUrl = it) }
                }
                .onFailure {
                    FirebaseCrashlytics.getInstance()
                        .log("Couldn't get billing payment form for order $orderId")
                    FirebaseCrashlytics.getInstance().recordException(it)
                    postSideEffect(Event.ShowErrorAlert)
                }
        }
    }

    fun isFailurePaymentState(lastPath: String?): Boolean =
        lastPath == BILLING_WEBVIEW_FAIL_URL

    /**
     * Order flows finish on a last path segment equal to "success". Direct payment URLs must match
     * their callback URL instead. A null URL never counts as complete.
     */
    fun isPaymentComplete(url: Uri?): Boolean {
        if (url == null) return false
        return when (val t = target) {
            is BillingWebViewTarget.OrderId -> isSuccessPaymentState(url.lastPathSegment)
            is BillingWebViewTarget.PaymentUrl -> matchesCallback(url, t.callbackUrl)
        }
    }

    fun isSuccessPaymentState(lastPath: String?): Boolean =
        lastPath == BILLING_WEBVIEW_SUCCESS_URL

    fun isDefault(url: Uri) = url.toString() == remoteConfigManager.paymentResultDefaultUrl

    fun isCancelState(url: Uri) = url.getQueryParameter("result") == BILLING_WEBVIEW_CANCEL_URL

    /**
     * Any non-empty scheme other than http or https counts. A relative URI with no scheme does
     * not.
     */
    fun isDeeplink(url: Uri): Boolean {
        val scheme = url.scheme
        return !scheme.isNullOrEmpty() && scheme != "https" && scheme != "http"
    }

    fun openDeeplink(url: Uri?): Result<Unit> {
        if (url == null) {
            return Result.failure(IllegalStateException("deeplink is null"))
        }
        currentUri = url
        return openUrlHelper.open(url.toString(), false)
    }

    fun reOpenDeeplink() {
        currentUri?.let {
            val newUrl = it.buildUpon()
                ?.scheme("https")
                ?.build()
            openUrlHelper.open(newUrl.toString())
        }
    }

    private fun matchesCallback(url: Uri, callbackUrl: String): Boolean {
        val urlString = url.toString().trimEnd('/')
        val callback = callbackUrl.trimEnd('/')

        val regex = "\\{[^}]+\\}".toRegex()
        if (regex !in callback) return urlString == callback || urlString.startsWith("$callback?")
        // Build a pattern from the callback path (query dropped) and match it against the URL path
        val patternStr = callback.split("?", limit = 2).first()
        val regex2 = "\\{[^}]+\\}".toRegex()

        val escapedPattern = patternStr.split(regex2)
            .joinToString(separator = "[^/]+") { Regex.escape(it) }
        val urlStr = urlString.split("?", limit = 2).first()
        return escapedPattern.toRegex().matches(urlStr)
    }

    companion object {
        private const val BILLING_WEBVIEW_SUCCESS_URL = "success"
        private const val BILLING_WEBVIEW_FAIL_URL = "fail"
        private const val BILLING_WEBVIEW_CANCEL_URL = "canceled"
    }
}
