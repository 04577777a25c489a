package io.evsavan.zalravio.presentation.mobile.billing

import io.evsavan.zalravio.billing.domain.models.PlanPeriod
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.collectLatest
import org.orbitmvi.orbit.syntax.Syntax

/**
 * Пока на контейнер есть подписка, собирает тарифы из getBillingPlansUseCase,
 * кладёт их в plansFlow и обновляет state: выбирается годовой период
 * и в списке остаются только годовые тарифы.
 */
internal suspend fun Syntax<SubscriptionPlanViewModel.State, SubscriptionPlanViewModel.Event>.observeBillingPlans(
    viewModel: SubscriptionPlanViewModel
) {
    repeatOnSubscription {
        // collectLatest cancels work for an older list as soon as a newer one arrives, so only the
        // latest list reaches plansFlow and state.
        viewModel.getBillingPlansUseCase.execute().collectLatest { list ->
            val immutableList = list.toImmutableList()
            // plansFlow keeps every period, while state below keeps only the annual plans.
            viewModel.plansFlow.setValue(immutableList)

            reduce {
                // The period is reset to Annual on every emission, even if another period was
                // selected before.
                val selectedPeriod = PlanPeriod.Annual
                state.copy(
                    selectedPeriod = selectedPeriod,
                    plans = list
                        .filter { it.billingPeriod.name == "Annual" }
                        .toImmutableList(),
                )
            }
        }
    }
}
