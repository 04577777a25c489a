package io.evsavan.zalravio.presentation.mobile.billing.selectPlan

import io.evsavan.zalravio.billing.domain.models.BillingPlan
import io.evsavan.zalravio.presentation.mobile.billing.SubscriptionPlanViewModel

// Passes the selected plan and the screen's camera ids to the ViewModel
private class ApplyPlanAction(
    private val viewModel: SubscriptionPlanViewModel,
    private val plan: BillingPlan,
    private val screen: SelectPlanScreen,
) : (() -> Unit) {
    override fun invoke() {
        // screen.cameraIds is read at call time, so the plan applies to the ids the screen holds
        // then.
        viewModel.applyPlan(
            plan,
            screen.cameraIds,
        )
    }
}
