/*
 * Lists the states of loading tariffs and buying premium, so a StateFlow can hold exactly one of
 * them at a time.
 */
package io.evsavan.zalravio.paywall.domain

import com.aemerse.iap.DataWrappers

sealed class BuyPurchaseState {
    data object TariffsLoadingInProgress: BuyPurchaseState()
    data object Loading : BuyPurchaseState()
    data object Success : BuyPurchaseState()
    data object Default : BuyPurchaseState()
    data class TariffsLoadingSuccess(val tariffs: Map<String, DataWrappers.ProductDetails>): BuyPurchaseState()
    data class Failure(val error: Throwable) : BuyPurchaseState()
}
