/*
 * Backs the bottom paywall screen. On creation it records that a paywall was shown, then watches
 * the purchase controller's buy state. Once tariffs load, it publishes the one-month product
 * through currentTariff. It also supplies variant content from PaywallDataFactory and passes buy,
 * restore and link actions to injected helpers. Purchase and restore state live in the purchase
 * controller; this class only exposes them. onScreenShown passes the referrer to the controller
 * and analytics.
 */
package io.evsavan.zalravio.bottompaywall.viewmodel

import android.app.Activity
import androidx.lifecycle.viewModelScope
import com.aemerse.iap.DataWrappers
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.analytics.events.paywall.PaywallReferrer
import io.evsavan.zalravio.analytics.events.paywall.PlansShownEvent
import io.evsavan.zalravio.appcomponent.purchase.IPurchaseController
import io.evsavan.zalravio.application.utils.res.IResourceManager
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.base.presentation.viewmodel.BaseViewModel
import io.evsavan.zalravio.bottompaywall.viewmodel.models.CustomPaywallType
import io.evsavan.zalravio.bottompaywall.viewmodel.models.PaywallData
import io.evsavan.zalravio.bottompaywall.viewmodel.models.PaywallDataFactory
import io.evsavan.zalravio.paywall.presentation.view.OpenUrlHelper
import io.evsavan.zalravio.paywall.presentation.viewmodel.BuyPurchaseState
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class BottomPaywallViewModel @Inject constructor(
    private val resourceManager: IResourceManager,
    private val purchaseController: IPurchaseController,
    private val openUrlHelper: OpenUrlHelper,
    private val analyticsSender: IAnalyticsSender,
    private val sharedPrefWrapper: ISharedPrefWrapper
) : BaseViewModel() {

    /**
     * Null until a TariffsLoadingSuccess arrives, and set back to null if a later tariff map lacks
     * the one-month product id.
     */
    private val currentTariffFlow: MutableStateFlow<DataWrappers.ProductDetails?> = MutableStateFlow(null)

    val currentTariff = currentTariffFlow.asStateFlow()

    /**
     * Starts as Launch and is replaced only by a non-null referrer in onScreenShown.
     */
    private var referer: PaywallReferrer = PaywallReferrer.Launch

    init {
        // Runs once per instance, so the shown flag and timestamp (epoch milliseconds) are written
        // at creation, before any screen callback.
        sharedPrefWrapper.setInitialPaywallIsShown()
        sharedPrefWrapper.setPaywallShownDate(Date().time)

        // Collects for the whole life of viewModelScope; every BuyPurchaseState other than
        // TariffsLoadingSuccess is ignored here.
        viewModelScope.launch {
            getBuyPurchaseState().collect {
                if (it is BuyPurchaseState.TariffsLoadingSuccess) {
                    onTariffsLoaded(it.tariffs)
                }
            }
        }
    }

    fun getPaywallDataByType(type: CustomPaywallType): PaywallData {
        return PaywallDataFactory.getPaywallDataByType(type, resourceManager)
    }

    private fun onTariffsLoaded(
        tariffs: Map<String, DataWrappers.ProductDetails>
    ) {
        // Uses the same product id that onBuyPremiumClicked buys, so the shown price matches the
        // purchased product; a missing key stores null.
        currentTariffFlow.value = tariffs["webview_premium_1month"]
    }

    fun getBuyPurchaseState(): StateFlow<BuyPurchaseState> {
        return purchaseController.buyPurchaseState
    }

    fun getRestorePurchaseState(): StateFlow<DataWrappers.PurchaseInfo?> {
        return purchaseController.restorePurchaseState
    }

    fun onBuyPremiumClicked(activity: Activity) {
        purchaseController.buyPremium(activity, "webview_premium_1month")
    }

    fun openUrl(url: String) {
        openUrlHelper.open(url)
    }

    fun restorePurchaseClicked() {
        purchaseController.restorePurchase()
    }

    fun onScreenShown(referer: PaywallReferrer?) {
        // A null referrer leaves the stored referrer, the controller and analytics untouched, so
        // no PlansShownEvent is sent.
        referer?.let {
            this.referer = referer
            purchaseController.setReferrer(it)
            analyticsSender.sendEvent(PlansShownEvent(referer))
        }
    }
}
