/*
 * Callers start a buy or a restore here, then read the results from the two StateFlows rather than
 * from return values.
 */
package io.evsavan.zalravio.paywall.domain.purchase

import android.app.Activity
import com.aemerse.iap.DataWrappers
import io.evsavan.zalravio.analytics.events.paywall.PaywallReferrer
import io.evsavan.zalravio.paywall.domain.BuyPurchaseState
import kotlinx.coroutines.flow.StateFlow

interface IPurchaseController {

    val buyPurchaseState: StateFlow<BuyPurchaseState>
    /**
     * The type is nullable, so anyone observing this flow must handle having no purchase info.
     */
    val restorePurchaseState: StateFlow<DataWrappers.PurchaseInfo?>

    fun buyPremium(activity: Activity, selectedTariffId: String)
    fun restorePurchase()
    fun setReferrer(referrer: PaywallReferrer)
}
