/*
 * Two-case billing state: an upcoming payment with its nearest date, or a debt that carries no
 * details.
 */
package io.evsavan.zalravio.ui.component

import java.util.Date

sealed interface ModernBillingStateForPayment {

    data class UpcomingPayment(val nearestPaymentDate: Date) : ModernBillingStateForPayment

    data object HasDebt: ModernBillingStateForPayment
}
