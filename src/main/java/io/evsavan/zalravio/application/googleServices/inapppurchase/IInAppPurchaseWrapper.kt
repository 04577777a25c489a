/*
 * Callers start a purchase with subscribe, which returns nothing, so they learn the outcome only
 * by collecting purchaseFlow.
 */
package io.evsavan.zalravio.application.googleServices.inapppurchase

import android.app.Activity
import kotlinx.coroutines.flow.Flow

/**
 * Google Play subscriptions: the purchase state and the start of a subscription purchase.
 */
interface IInAppPurchaseWrapper {
    val purchaseFlow: Flow<PurchaseState>
    fun subscribe(activity: Activity, tariffId: String, deviceId: String?)
}
