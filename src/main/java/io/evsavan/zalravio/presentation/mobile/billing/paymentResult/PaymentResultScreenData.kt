/*
 * Holds resource ids and a progress flag describing one result-screen layout.
 */
package io.evsavan.zalravio.presentation.mobile.billing.paymentResult

data class PaymentResultScreenData(
    val iconId: Int?,
    val title: Int,
    val subtitle: Int? = null,
    val isProgress: Boolean = false,
)
