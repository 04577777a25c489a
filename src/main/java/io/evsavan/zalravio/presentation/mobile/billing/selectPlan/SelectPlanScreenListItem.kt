/*
 * Draws one row of the plan list from an index: the entry is cast to BillingPlan and its fields
 * are passed to the screen's PlanListCard. The undiscounted monthly price and a PlanApplyAction
 * click handler are remembered per plan, so they survive recomposition, while the current-plan
 * flag is recomputed from the view model state every time.
 */
package io.evsavan.zalravio.presentation.mobile.billing.selectPlan

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import io.evsavan.zalravio.billing.domain.models.BillingPlan
import io.evsavan.zalravio.billing.domain.models.PlanPeriod
import io.evsavan.zalravio.billing.domain.models.printableShortPrice
import io.evsavan.zalravio.presentation.mobile.billing.SubscriptionPlanViewModel

private class SelectPlanScreenListItem(
    private val items: List<Any?>,
    private val screen: SelectPlanScreen,
    private val viewModel: SubscriptionPlanViewModel,
    private val stateDelegate: State<SubscriptionPlanViewModel.State>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // A non-BillingPlan entry at this index makes the cast throw.
        val plan = items[index] as BillingPlan
        with(screen) {
            // The fifth argument is true only for archiveDepth 14, and the current plan is matched
            // by name.
            PlanListCard(
                plan.title,
                plan.archiveDepth,
                plan.printableShortPrice(),
                // Undiscounted monthly price is only shown for annual plans
                remember(plan) {
                    if (plan.billingPeriod == PlanPeriod.Annual) {
                        viewModel.getAnnualPlanMonthlyPriceWithoutDiscount(plan)
                    } else {
                        null
                    }
                },
                plan.archiveDepth == 14,
                plan.name == stateDelegate.value.currentCameraBillingPlan?.name,
                remember(plan) { PlanApplyAction(viewModel, plan, screen) }
            )
        }
    }
}
