/*
 * Models the payment choices as a closed set: three singleton options plus a saved card that
 * carries its PaymentMethodCard.
 */
package io.evsavan.zalravio.presentation.mobile.billing.paymentMethods

import io.evsavan.zalravio.billing.domain.models.PaymentMethodCard

sealed interface PaymentMethod {
    data object Sbp : PaymentMethod
    data object NewCard : PaymentMethod
    data class SavedCard(val card: PaymentMethodCard) : PaymentMethod
    data object Invoice : PaymentMethod
}
