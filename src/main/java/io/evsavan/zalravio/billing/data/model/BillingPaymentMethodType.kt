/*
 * Payment method types; Jackson serialises each as its value, so SBP becomes "sbp".
 */
package io.evsavan.zalravio.billing.data.model

import com.fasterxml.jackson.annotation.JsonValue

enum class BillingPaymentMethodType(@get:JsonValue val value: String) {
    SBP("sbp");
}
