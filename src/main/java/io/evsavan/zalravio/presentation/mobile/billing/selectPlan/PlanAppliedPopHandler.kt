/*
 * Pops the current screen from the Voyager navigator when the subscription ViewModel reports that
 * a plan was applied.
 */
package io.evsavan.zalravio.presentation.mobile.billing.selectPlan

import cafe.adriel.voyager.navigator.Navigator
import io.evsavan.zalravio.presentation.mobile.billing.SubscriptionPlanViewModel

private class PlanAppliedPopHandler(
    private val navigator: Navigator,
) {
    suspend operator fun invoke(event: SubscriptionPlanViewModel.Event) {
        // Every other event type is ignored.
        if (event is SubscriptionPlanViewModel.Event.PlanApplied) {
            navigator.pop()
        }
    }
}
