/*
 * Models billing states as a closed set. Each state carries a balance and currency, and the two
 * upcoming-payment states add the nearest payment date.
 */
package io.evsavan.zalravio.ui.component

import java.math.BigDecimal
import java.util.Date

/**
 * Because the interface is sealed, a when over it can be exhaustive without an else branch.
 */
sealed interface SettingsModernBillingState {
    data class HasDebt(
        val balance: BigDecimal,
        val currency: String,
    ) : SettingsModernBillingState

    data class PaymentRequiredSoonHavePaymentMethodsOrEnoughBalance(
        val balance: BigDecimal,
        val currency: String,
        val nearestPaymentDate: Date,
    ) : SettingsModernBillingState

    data class PaymentRequiredSoonNoPaymentMethods(
        val balance: BigDecimal,
        val currency: String,
        val nearestPaymentDate: Date,
    ) : SettingsModernBillingState
}
