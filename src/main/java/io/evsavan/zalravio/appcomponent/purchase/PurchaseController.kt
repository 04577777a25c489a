/*
 * Runs the subscription purchase and restore flow for the paywall. Billing events arrive through
 * the wrapper's purchase flow, and each kind is sent to its own handler. A successful purchase is
 * registered with the backend through the interactor, analytics events are sent, and the outcome
 * is exposed through two state flows. buyPremium only starts billing, and its result comes back
 * later through the collector started in init. restorePurchase reuses the stored restored purchase
 * and takes the same backend path with isRestore set. referrer and ananlyticsTariff are shared
 * mutable fields read when events are built, so setReferrer and buyPremium must run before billing
 * reports back.
 */
package io.evsavan.zalravio.appcomponent.purchase

import android.app.Activity
import com.aemerse.iap.DataWrappers
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.analytics.events.paywall.AnanlyticsTariff
import io.evsavan.zalravio.analytics.events.paywall.ChangeTierActivationCompletedEvent
import io.evsavan.zalravio.analytics.events.paywall.ChangeTierActivationFailedEvent
import io.evsavan.zalravio.analytics.events.paywall.ChangeTierCancelledEvent
import io.evsavan.zalravio.analytics.events.paywall.ChangeTierConfirmedEvent
import io.evsavan.zalravio.analytics.events.paywall.ChangeTierFailedEvent
import io.evsavan.zalravio.analytics.events.paywall.ChangeTierRequestedEvent
import io.evsavan.zalravio.analytics.events.paywall.PaywallReferrer
import io.evsavan.zalravio.analytics.events.paywall.RestoreTierCompletedEvent
import io.evsavan.zalravio.analytics.events.paywall.RestoreTierMissingEvent
import io.evsavan.zalravio.analytics.events.paywall.RestoreTierRequestedEvent
import io.evsavan.zalravio.appcomponent.domain.interactor.IPurchaseInteractor
import io.evsavan.zalravio.application.googleServices.inapppurchase.IInAppPurchaseWrapper
import io.evsavan.zalravio.application.googleServices.inapppurchase.PurchaseState
import io.evsavan.zalravio.application.domain.repository.IDeviceRepository
import io.evsavan.common.log.logD
import io.evsavan.common.log.logE
import io.evsavan.zalravio.deeplink.domain.IAppsFlyerWrapper
import io.evsavan.zalravio.paywall.presentation.viewmodel.BuyPurchaseState
import javax.inject.Inject
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.onEach
import kotlin.coroutines.CoroutineContext

class PurchaseController @Inject constructor(
    private val inAppPurchaseWrapper: IInAppPurchaseWrapper,
    private val purchaseInteractor: IPurchaseInteractor,
    private val analyticsSender: IAnalyticsSender,
    private val appsFlyerWrapper: IAppsFlyerWrapper,
    private val deviceRepository: IDeviceRepository,
) : IPurchaseController, CoroutineScope {

    /**
     * Parent of every coroutine launched here, including the long-lived collector, so cancelling
     * it stops collection and any pending backend calls.
     */
    private val job: CompletableJob = Job()

    override val coroutineContext: CoroutineContext = Dispatchers.Default + job

    /**
     * Declared before the init block, so it is already set when launches that depend on it can
     * run.
     */
    private val exceptionHandler: CoroutineExceptionHandler = createExceptionHandler()

    /**
     * Defaults used in analytics events if setReferrer or buyPremium has not run before a billing
     * event arrives.
     */
    private var referrer: PaywallReferrer = PaywallReferrer.Launch
    private var ananlyticsTariff: AnanlyticsTariff = AnanlyticsTariff.SIX_MONTH

    private val buyPurchaseStateFlow =
        MutableStateFlow<BuyPurchaseState>(BuyPurchaseState.Default)
    override val buyPurchaseState: StateFlow<BuyPurchaseState>
        get() = buyPurchaseStateFlow.asStateFlow()

    /**
     * Stays null until billing reports a restored subscription; restorePurchase depends on it.
     */
    private val restoredPurchaseStateFlow = MutableStateFlow<DataWrappers.PurchaseInfo?>(null)
    override val restorePurchaseState: StateFlow<DataWrappers.PurchaseInfo?>
        get() = restoredPurchaseStateFlow.asStateFlow()

    init {
        launch {
            // Suspends for the lifetime of the job, handling events one at a time on the Default
            // dispatcher.
            inAppPurchaseWrapper.purchaseFlow.collect { state ->
                logD("GoogleBillingService ViewModel", "PurchaseState: $state")
                when (state) {
                    is PurchaseState.PricesUpdated -> {
                        onPricesUpdated(state)
                    }

                    is PurchaseState.SubscriptionPurchasedState -> {
                        onSubscriptionPurchased(state.purchaseInfo)
                    }

                    is PurchaseState.SubscriptionRestoredState -> {
                        onPurchaseRestored(state)
                    }

                    is PurchaseState.PurchaseCanceled -> {
                        onPurchaseCanceled()
                    }

                    is PurchaseState.PurchaseFailure -> {
                        onPurchaseFailure()
                    }

                    is PurchaseState.NotInitialized -> Unit
                }
            }
        }
    }

    /**
     * Replaces whatever state was current, including Loading, with the loaded tariff prices.
     */
    internal fun onPricesUpdated(state: PurchaseState.PricesUpdated) {
        buyPurchaseStateFlow.value = BuyPurchaseState.TariffsLoadingSuccess(
            tariffs = state.iapKeyPrices
        )
    }

    /**
     * isRestore decides which analytics events are sent; the backend call is the same for new and
     * restored purchases.
     */
    private fun onSubscriptionPurchased(
        purchaseInfo: DataWrappers.PurchaseInfo,
        isRestore: Boolean = false,
    ) {
        if (isRestore.not()) {
            analyticsSender.sendEvent(
                ChangeTierConfirmedEvent(
                    referer = referrer,
                    tier = ananlyticsTariff
                )
            )
        }
        // Runs on IO with the handler, so exceptions not absorbed by catch below are logged rather
        // than crashing.
        launch(Dispatchers.IO + exceptionHandler) {
            // firstOrNull consumes only the first emission and then cancels the flow. If catch
            // absorbs an error, nothing is emitted and only the Failure state is set.
            purchaseInteractor.subscribe(
                productId = purchaseInfo.sku,
                purchaseToken = purchaseInfo.purchaseToken
            )
                .catch {
                    // The catch covers only subscribe's upstream; an exception thrown inside
                    // onEach, for example from fetchSubscriptionInfo, goes to the exception
                    // handler instead.
                    if (isRestore) {
                        analyticsSender.sendEvent(RestoreTierMissingEvent())
                    } else {
                        analyticsSender.sendEvent(ChangeTierActivationFailedEvent())
                    }

                    buyPurchaseStateFlow.value = BuyPurchaseState.Failure(it)
                }
                .onEach {
                    if (isRestore) {
                        analyticsSender.sendEvent(RestoreTierCompletedEvent())
                    } else {
                        analyticsSender.sendEvent(ChangeTierActivationCompletedEvent())
                    }
                    // Success is published only after the subscription has been fetched again.
                    fetchSubscriptionInfo()
                }.firstOrNull()
        }
    }

    internal fun onPurchaseCanceled() {
        analyticsSender.sendEvent(
            ChangeTierCancelledEvent(
                referer = referrer,
                tier = ananlyticsTariff
            )
        )
        // Resets from Loading so the paywall can be used again after a cancel.
        buyPurchaseStateFlow.value = BuyPurchaseState.Default
    }

    internal fun onPurchaseFailure() {
        analyticsSender.sendEvent(
            ChangeTierFailedEvent(
                referer = referrer,
                tier = ananlyticsTariff
            )
        )
        buyPurchaseStateFlow.value = BuyPurchaseState.Default
    }

    /**
     * Only stores the purchase; nothing is sent to the backend until restorePurchase is called.
     */
    internal fun onPurchaseRestored(state: PurchaseState.SubscriptionRestoredState) {
        val purchaseInfo = state.purchaseInfo
        restoredPurchaseStateFlow.value = purchaseInfo
    }

    internal suspend fun fetchSubscriptionInfo() {
        purchaseInteractor.fetchSubscription()
        buyPurchaseStateFlow.value = BuyPurchaseState.Success
    }

    override fun restorePurchase() {
        analyticsSender.sendEvent(RestoreTierRequestedEvent())
        // With nothing restored, only the requested event is sent and the buy state is left as it
        // was.
        val purchaseInfo = restorePurchaseState.value ?: return

        buyPurchaseStateFlow.value = BuyPurchaseState.Loading
        onSubscriptionPurchased(purchaseInfo = purchaseInfo, isRestore = true)
    }

    override fun buyPremium(activity: Activity, selectedTariffId: String) {
        // Set first so the requested event and all later billing events carry the chosen tier.
        ananlyticsTariff = getAnalyticsTariffByTariffId(selectedTariffId)
        val deviceId = deviceRepository.getSavedDeviceId()
        analyticsSender.sendEvent(ChangeTierRequestedEvent(referrer, ananlyticsTariff))
        buyPurchaseStateFlow.value = BuyPurchaseState.Loading
        // Starts billing with the saved device id; the outcome arrives asynchronously through
        // purchaseFlow.
        inAppPurchaseWrapper.subscribe(activity, selectedTariffId, deviceId)
        // Runs regardless of how billing turns out.
        sendAppsFlyerId()
    }

    override fun setReferrer(referrer: PaywallReferrer) {
        this.referrer = referrer
    }

    private fun sendAppsFlyerId() {
        launch(Dispatchers.IO + exceptionHandler) {
            val appsFlyerId = appsFlyerWrapper.getAppsFlyerId()
            // A null id skips the backend call.
            appsFlyerId?.let {
                purchaseInteractor.sendAppsFlyerId(appsFlyerId).firstOrNull()
            }
        }
    }

    private fun getAnalyticsTariffByTariffId(tariffId: String): AnanlyticsTariff {
        // For example, "monitor_premium_6month" maps to SIX_MONTH, and any other id, such as a
        // monthly one, maps to ONE_MONTH.
        return if (tariffId == "monitor_premium_6month") {
            AnanlyticsTariff.SIX_MONTH
        } else {
            AnanlyticsTariff.ONE_MONTH
        }
    }

    private fun createExceptionHandler(): CoroutineExceptionHandler {
        // Only logs; buy state is not changed, so a failure caught here can leave it at Loading.
        return CoroutineExceptionHandler { _, throwable ->
            logE(TAG, throwable.localizedMessage, throwable)
        }
    }

    companion object {
        private const val TAG = "PurchaseController"
    }
}
