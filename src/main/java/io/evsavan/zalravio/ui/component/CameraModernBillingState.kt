/*
 * A closed set of camera billing states, so a `when` over it can be exhaustive.
 */
package io.evsavan.zalravio.ui.component

import java.util.Date

sealed interface CameraModernBillingState {
    data object Trial : CameraModernBillingState
    data object NoSubscriptionOrTrialIsExpired : CameraModernBillingState
    /**
     * The only case that carries data. As a data class, two instances are equal when their dates
     * are equal.
     */
    data class PaymentSoonAndTrialIsExpired(val nearestPaymentDate: Date) : CameraModernBillingState
    data object SubscriptionExpiredAndHasPaymentMethod : CameraModernBillingState
    data object SubscriptionExpiredAndNoPaymentMethod : CameraModernBillingState
}
