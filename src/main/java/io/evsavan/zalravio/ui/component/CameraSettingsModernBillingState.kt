/*
 * Closed set of billing statuses for the camera settings UI. Every case except NoSubscription
 * carries the one date it refers to, so a `when` over it can be exhaustive.
 */
package io.evsavan.zalravio.ui.component

import java.util.Date

sealed interface CameraSettingsModernBillingState {
    data object NoSubscription: CameraSettingsModernBillingState

    data class TrialExpired(val billingEndDate: Date): CameraSettingsModernBillingState
    data class TrialExpiresIn(val billingEndDate: Date): CameraSettingsModernBillingState
    data class SubscriptionExpired(val billingEndDate: Date): CameraSettingsModernBillingState

    /**
     * These payment cases hold the next payment date, while the trial and subscription cases hold
     * a billing end date.
     */
    data class PaymentSoonAndNotEnoughFundsOrPaymentMethod(val nearestPaymentDate: Date): CameraSettingsModernBillingState
    data class Normal(val nearestPaymentDate: Date): CameraSettingsModernBillingState
}
