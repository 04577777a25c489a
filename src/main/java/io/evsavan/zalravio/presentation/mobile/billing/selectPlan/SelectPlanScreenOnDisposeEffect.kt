/*
 * Cleanup result for a disposable effect: when the effect leaves composition or restarts, it
 * resets the view model's period filter to Annual.
 */
package io.evsavan.zalravio.presentation.mobile.billing.selectPlan

import androidx.compose.runtime.DisposableEffectResult
import io.evsavan.zalravio.billing.domain.models.PlanPeriod
import io.evsavan.zalravio.presentation.mobile.billing.SubscriptionPlanViewModel

private class SelectPlanScreenOnDisposeEffect(
    private val viewModel: SubscriptionPlanViewModel
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.filterSelected(PlanPeriod.Annual)
    }
}
