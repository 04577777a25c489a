/*
 * Closed set of billing states, so a when over them can be exhaustive; only the upcoming-payment
 * and debt-without-payment-method cases carry data.
 */
package io.evsavan.zalravio.ui.component

import java.math.BigDecimal
import java.util.Date

sealed interface ModernBillingState {

    data class PaymentRequiredSoon(
        val nearestPaymentDate: Date
    ) : ModernBillingState

    data object Intro: ModernBillingState

    data object HasDebtAndPaymentMethod : ModernBillingState

    data class HasDebtAndNoPaymentMethod(val debtAmount: BigDecimal) : ModernBillingState
}
