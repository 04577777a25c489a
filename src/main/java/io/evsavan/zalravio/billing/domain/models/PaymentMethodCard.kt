package io.evsavan.zalravio.billing.domain.models

/**
 * Holds a saved payment card's id, last four digits and default flag, displayed masked.
 */
data class PaymentMethodCard(
    val id: String,
    val cardNumberLast4: String,
    val isDefault: Boolean
) {
    fun formattedNumber(): String {
        return "•••• $cardNumberLast4"
    }
}
