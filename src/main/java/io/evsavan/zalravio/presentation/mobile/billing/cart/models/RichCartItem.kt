/*
 * Pairs a camera with its optional billing plan and a selection flag for the cart.
 */
package io.evsavan.zalravio.presentation.mobile.billing.cart.models

import io.evsavan.zalravio.billing.domain.models.BillingPlan
import io.evsavan.zalravio.dashboard.presentation.models.CameraUi

data class RichCartItem(
    val camera: CameraUi,
    val plan: BillingPlan?,
    val isSelected: Boolean
)
