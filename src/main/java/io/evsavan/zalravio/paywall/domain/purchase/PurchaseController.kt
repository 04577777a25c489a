/*
 * Connects the billing wrapper's purchase events to paywall UI state, backend subscription calls
 * and analytics. A collector started in init sends each PurchaseState to a handler. The handlers
 * write buyPurchaseStateFlow, exposed read-only as buyPurchaseState, and
 * restoredPurchaseStateFlow. buyPremium stores the chosen tariff and sets Loading before opening
 * the store flow, so later cancel, fail and confirm events report that tariff with the current
 * referrer. restorePurchase reuses the confirmation path with isRestore set, using the last
 * restored purchase the wrapper reported.
 */
package io.evsavan.zalravio.paywall.domain.purchase

import android.app.Activity

import com.aemerse.iap.DataWrappers

import io.evsavan.common.log.logD
import io.evsavan.common.log.logE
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
import io.evsavan.zalravio.application.domain.repository.IDeviceRepository
import io.evsavan.zalravio.application.domain.useCase.purchase.IPurchaseInteractor
import io.evsavan.zalravio.application.googleServices.inapppurchase.IInAppPurchaseWrapper
import io.evsavan.zalravio.application.googleServices.inapppurchase.PurchaseState
import io.evsavan.zalravio.deeplink.domain.IAppsFlyerWrapper
import io.evsavan.zalravio.paywall.domain.BuyPurchaseState

import javax.inject.Inject

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.onEach

class PurchaseController @Inject constructor(
    private val inAppPurchaseWrapper: IInAppPurchaseWrapper,
    private val purchaseInteractor: IPurchaseInteractor,
    internal val analyticsSender: IAnalyticsSender,
    private val appsFlyerWrapper: IAppsFlyerWrapper,
    private val deviceRepository: IDeviceRepository
) : IPurchaseController, CoroutineScope {
    companion object{
        private const val TAG = "PurchaseController"
    }

    /**
     * Everything launched here shares this one Job, so cancelling it stops the purchase collector
     * and every pending backend call together.
     */
    private val job = Job()
    override val coroutineContext = Dispatchers.Default + job
    private val exceptionHandler = createExceptionHandler()

    /**
     * These defaults go into analytics events until setReferrer or buyPremium replace them.
     */
    private var referrer: PaywallReferrer = PaywallReferrer.Launch
    private var ananlyticsTariff: AnanlyticsTariff = AnanlyticsTariff.SIX_MONTH
    /**
     * Starts at Default and becomes TariffsLoadingSuccess when prices arrive. It becomes Loading
     * on buy or restore, Success after the backend fetch, Failure on a backend error, and Default
     * again on cancel or store failure.
     */
    internal val buyPurchaseStateFlow = MutableStateFlow<BuyPurchaseState>(BuyPurchaseState.Default)
    /**
     * Stays null until the wrapper reports a restored subscription; while it is null,
     * restorePurchase only sends its analytics event.
     */
    private val restoredPurchaseStateFlow = MutableStateFlow<DataWrappers.PurchaseInfo?>(null)
    /**
     * Each read wraps the same underlying flow, so every collector sees the same value.
     */
    override val buyPurchaseState
        get() = buyPurchaseStateFlow.asStateFlow()
    override val restorePurchaseState
        get() = restoredPurchaseStateFlow.asStateFlow()

    init {
        // Runs for the life of the scope; states that match no branch of the when are ignored.
        launch {
            inAppPurchaseWrapper
                .purchaseFlow
                .collect { state ->
                    logD("GoogleBillingService ViewModel", "PurchaseState: $state")

                    when {
                        state is PurchaseState.PricesUpdated -> onPricesUpdated(state)
                        state is PurchaseState.SubscriptionPurchasedState -> onSubscriptionPurchased(
                            state.purchaseInfo
                        )
                        state is PurchaseState.PurchaseCanceled -> onPurchaseCanceled()
                        state is PurchaseState.SubscriptionRestoredState -> onPurchaseRestored(state)
                        state is PurchaseState.PurchaseFailure -> onPurchaseFailure()
                    }
                }
        }
    }

    internal fun onPricesUpdated(state: PurchaseState.PricesUpdated) {
        buyPurchaseStateFlow.value = BuyPurchaseState.TariffsLoadingSuccess(state.iapKeyPrices)
    }

    private fun onSubscriptionPurchased(
        purchaseInfo: DataWrappers.PurchaseInfo,
        isRestore: Boolean = false
    ) {
        // Confirmation is reported only for a fresh purchase, because a restore already sent its
        // own request event in restorePurchase.
        if (!isRestore) analyticsSender.sendEvent(
            ChangeTierConfirmedEvent(referrer, ananlyticsTariff)
        )
        launch(Dispatchers.IO + exceptionHandler) {
            // catch sits before onEach, so it handles only errors from subscribe itself. An
            // exception thrown inside onEach reaches exceptionHandler instead, which only logs it.
            // firstOrNull stops collecting after the first value, so only the first backend
            // emission is processed.
            purchaseInteractor.subscribe(purchaseInfo.sku, purchaseInfo.purchaseToken)
                .catch { e ->
                    if (isRestore) {
                        analyticsSender.sendEvent(RestoreTierMissingEvent())
                    } else {
                        analyticsSender.sendEvent(ChangeTierActivationFailedEvent())
                    }

                    buyPurchaseStateFlow.value = BuyPurchaseState.Failure(e)
                }
                .onEach {
                    if (isRestore) {
                        analyticsSender.sendEvent(RestoreTierCompletedEvent())
                    } else {
                        analyticsSender.sendEvent(ChangeTierActivationCompletedEvent())
                    }

                    // Refreshes the stored subscription and then sets Success.
                    fetchSubscriptionInfo()
                }
                .firstOrNull()
        }
    }

    internal fun onPurchaseCanceled() {
        analyticsSender.sendEvent(ChangeTierCancelledEvent(referrer, ananlyticsTariff))
        buyPurchaseStateFlow.value = BuyPurchaseState.Default
    }

    internal fun onPurchaseFailure() {
        analyticsSender.sendEvent(ChangeTierFailedEvent(referrer, ananlyticsTariff))
        buyPurchaseStateFlow.value = BuyPurchaseState.Default
    }

    internal fun onPurchaseRestored(state: PurchaseState.SubscriptionRestoredState) {
        restoredPurchaseStateFlow.value = state.purchaseInfo
    }

    /**
     * Success is set only after fetchSubscription returns normally; if it throws, the state keeps
     * its previous value.
     */
    internal suspend fun fetchSubscriptionInfo() {
        purchaseInteractor.fetchSubscription()
        buyPurchaseStateFlow.value = BuyPurchaseState.Success
    }

    override fun restorePurchase() {
        // The request event is sent even when there is nothing to restore.
        analyticsSender.sendEvent(RestoreTierRequestedEvent())

        val restoredState = restorePurchaseState.value ?: return

        buyPurchaseStateFlow.value = BuyPurchaseState.Loading
        // Loading is set first, then the restored purchase goes through the same backend path as a
        // new purchase, with restore analytics.
        onSubscriptionPurchased(restoredState, true)
    }

    override fun buyPremium(activity: Activity, selectedTariffId: String) {
        // The tariff is stored before any event is sent, so the requested, confirmed, cancelled
        // and failed events all carry it.
        ananlyticsTariff = getAnalyticsTariffByTariffId(selectedTariffId)
        val deviceId = deviceRepository.getSavedDeviceId()

        analyticsSender.sendEvent(ChangeTierRequestedEvent(referrer, ananlyticsTariff))
        buyPurchaseStateFlow.value = BuyPurchaseState.Loading

        // The saved device id goes to the store subscription together with the tariff id.
        inAppPurchaseWrapper.subscribe(
            activity = activity,
            tariffId = selectedTariffId,
            deviceId = deviceId
        )

        // Launched after the store flow starts and independent of its outcome; this call returns
        // at once.
        sendAppsFlyerId()
    }

    override fun setReferrer(referrer: PaywallReferrer) {
        this.referrer = referrer
    }

    private fun sendAppsFlyerId() {
        launch(Dispatchers.IO + exceptionHandler) {
            val appsFlyerId = appsFlyerWrapper.getAppsFlyerId()

            // The id is sent only when the wrapper returns one; firstOrNull takes a single
            // response.
            appsFlyerId?.let {
                purchaseInteractor.sendAppsFlyerId(appsflyerId = it).firstOrNull()
            }
        }
    }

    /**
     * For example, "monitor_premium_6month" maps to SIX_MONTH, and any other id maps to ONE_MONTH.
     */
    private fun getAnalyticsTariffByTariffId(tariffId: String): AnanlyticsTariff {
        return when (tariffId) {
            "monitor_premium_6month" -> AnanlyticsTariff.SIX_MONTH
            else -> AnanlyticsTariff.ONE_MONTH
        }
    }

    /**
     * Only logs the error; it does not change either state flow, so the UI keeps whatever state it
     * last had.
     */
    private fun createExceptionHandler() = CoroutineExceptionHandler { _, exception ->
        logE(TAG, exception.localizedMessage, exception)
    }
}
