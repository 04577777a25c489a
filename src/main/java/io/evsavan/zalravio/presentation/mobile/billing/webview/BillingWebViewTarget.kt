/*
 * Names what a billing web view opens: an order looked up by id, optionally as a balance top-up,
 * or a payment URL with its callback URL.
 */
package io.evsavan.zalravio.presentation.mobile.billing.webview

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface BillingWebViewTarget : Parcelable {
    @Parcelize
    data class OrderId(
        val orderId: String,
        val topUpBalance: Boolean = false,
    ) : BillingWebViewTarget

    @Parcelize
    data class PaymentUrl(
        val paymentUrl: String,
        val callbackUrl: String,
    ) : BillingWebViewTarget
}
