/*
 * Defines how callers drive premium purchases: they set a paywall referrer, start a purchase or a
 * restore, and watch the outcome through two read-only StateFlows.
 */
package io.evsavan.zalravio.appcomponent.purchase

import android.app.Activity

import com.aemerse.iap.DataWrappers

import io.evsavan.zalravio.analytics.events.paywall.PaywallReferrer
import io.evsavan.zalravio.paywall.presentation.viewmodel.BuyPurchaseState

import kotlinx.coroutines.flow.StateFlow

interface IPurchaseController {
    fun setReferrer(referrer: PaywallReferrer)
    val buyPurchaseState: StateFlow<BuyPurchaseState>
    val restorePurchaseState: StateFlow<DataWrappers.PurchaseInfo?>
    fun restorePurchase()
    fun buyPremium(activity: Activity, selectedTariffId: String)
}
