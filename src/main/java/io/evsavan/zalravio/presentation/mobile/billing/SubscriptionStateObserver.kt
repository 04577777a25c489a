package io.evsavan.zalravio.presentation.mobile.billing

import org.orbitmvi.orbit.syntax.Syntax

/**
 * Пока на контейнер есть подписка, запускает вложенный обработчик
 * состояния подписки для переданного viewModel.
 */
internal suspend fun Syntax<SubscriptionPlanViewModel.State, SubscriptionPlanViewModel.Event>.observeSubscriptionState(
    viewModel: SubscriptionPlanViewModel
) {
    // The collector runs only while the container has subscribers; it is cancelled when they leave
    // and restarted when one returns.
    repeatOnSubscription { subscriptionStateCollector(viewModel) }
}
