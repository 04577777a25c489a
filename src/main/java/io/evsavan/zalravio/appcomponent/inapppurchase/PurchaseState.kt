/*
 * Models purchase outcomes as a closed set of states: product prices keyed by string, purchase or
 * restore results carrying purchase info, and singleton failure, cancel and uninitialized states.
 */
package io.evsavan.zalravio.appcomponent.inapppurchase

import com.aemerse.iap.DataWrappers

sealed class PurchaseState {
    object PurchaseFailure : PurchaseState()
    data class PricesUpdated(val iapKeyPrices: Map<String, DataWrappers.ProductDetails>) :
        PurchaseState()

    data class SubscriptionPurchasedState(val purchaseInfo: DataWrappers.PurchaseInfo) :
        PurchaseState()

    data class SubscriptionRestoredState(val purchaseInfo: DataWrappers.PurchaseInfo) :
        PurchaseState()

    object NotInitialized: PurchaseState()
    object PurchaseCanceled: PurchaseState()
}
