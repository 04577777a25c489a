/*
 * Closed set of purchase screen states, so a when over it can cover every case without an else
 * branch.
 */
package io.evsavan.zalravio.paywall.presentation.viewmodel

import com.aemerse.iap.DataWrappers

sealed class BuyPurchaseState {
    data object Default : BuyPurchaseState()
    data object Loading : BuyPurchaseState()
    /**
     * Holds the loaded product details, looked up by string key.
     */
    data class TariffsLoadingSuccess(
        val tariffs: Map<String, DataWrappers.ProductDetails>
    ) : BuyPurchaseState()

    data object TariffsLoadingInProgress : BuyPurchaseState()
    data object Success : BuyPurchaseState()
    data class Failure(val error: Throwable) : BuyPurchaseState()
}
