/*
 * Draws one cell of the plan grid from an index: the list entry is cast to BillingPlan and its
 * fields are passed to the screen's PlanGridCard. The undiscounted monthly price and the click
 * handler are remembered per plan, so recompositions reuse them until the plan changes, while the
 * current-plan flag is read from the view model state on every recomposition.
 */
package io.evsavan.zalravio.presentation.mobile.billing.selectPlan

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import io.evsavan.zalravio.billing.domain.models.BillingPlan
import io.evsavan.zalravio.billing.domain.models.PlanPeriod
import io.evsavan.zalravio.billing.domain.models.printableShortPrice
import io.evsavan.zalravio.presentation.mobile.billing.SubscriptionPlanViewModel

private class SelectPlanScreenGridItem(
    private val items: List<Any?>,
    private val screen: SelectPlanScreen,
    private val viewModel: SubscriptionPlanViewModel,
    private val stateDelegate: State<SubscriptionPlanViewModel.State>
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // The cast throws ClassCastException if the entry at this index is not a BillingPlan.
        val plan = items[index] as BillingPlan
        with(screen) {
            // The fifth argument is true only when archiveDepth equals 14, and the sixth matches
            // the current camera plan by name.
            PlanGridCard(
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
                remember(plan) { { viewModel.applyPlan(plan, cameraIds) } }
            )
        }
    }
}
