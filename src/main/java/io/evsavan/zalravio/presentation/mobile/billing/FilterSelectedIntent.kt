/*
 * Records the chosen plan period and replaces the visible plans with the entries from the view
 * model's full plan flow whose billing period matches it.
 */
package io.evsavan.zalravio.presentation.mobile.billing

import io.evsavan.zalravio.billing.domain.models.PlanPeriod
import io.evsavan.zalravio.presentation.mobile.billing.SubscriptionPlanViewModel.Event
import io.evsavan.zalravio.presentation.mobile.billing.SubscriptionPlanViewModel.State
import kotlinx.collections.immutable.toImmutableList
import org.orbitmvi.orbit.syntax.Syntax

internal class FilterSelectedIntent(
    private val planPeriod: PlanPeriod,
    private val viewModel: SubscriptionPlanViewModel,
) {
    suspend operator fun invoke(syntax: Syntax<State, Event>) {
        syntax.reduce {
            state.copy(
                selectedPlanPeriod = planPeriod,
                plans = viewModel.plansFlow.value.filter {
                    // Periods are matched by name strings, not by type.
                    it.billingPeriod.name == planPeriod.name
                }.toImmutableList(),
            )
        }
    }
}
