/*
 * Packages a plan choice as a no-argument callback that asks the view model to apply that plan to
 * the screen's camera IDs, read at the moment it is invoked.
 */
package io.evsavan.zalravio.presentation.mobile.billing.selectPlan

import io.evsavan.zalravio.billing.domain.models.BillingPlan
import io.evsavan.zalravio.presentation.mobile.billing.SubscriptionPlanViewModel

internal class PlanApplyAction(
    private val viewModel: SubscriptionPlanViewModel,
    private val plan: BillingPlan,
    private val screen: SelectPlanScreen
) : () -> Unit {
    override fun invoke() {
        viewModel.applyPlan(plan, screen.cameraIds)
    }
}
