/*
 * Closed set of states an in-app purchase flow can report, so a when over them can be exhaustive.
 */
package io.evsavan.zalravio.application.googleServices.inapppurchase

import com.aemerse.iap.DataWrappers

sealed class PurchaseState {
    object NotInitialized : PurchaseState()
    data class SubscriptionRestoredState(val purchaseInfo: DataWrappers.PurchaseInfo) : PurchaseState()
    data class SubscriptionPurchasedState(val purchaseInfo: DataWrappers.PurchaseInfo) : PurchaseState()
    /**
     * Carries product details keyed by a string, one entry per key.
     */
    data class PricesUpdated(val iapKeyPrices: Map<String, DataWrappers.ProductDetails>) : PurchaseState()
    object PurchaseCanceled : PurchaseState()
    object PurchaseFailure : PurchaseState()
}
