package io.evsavan.zalravio.presentation.mobile.billing

import org.orbitmvi.orbit.syntax.Syntax

/**
 * Обработка успешного создания заказа: обновляет подписки, выставляет
 * isLoading=false и отправляет CreateSuccessApplied.
 */
internal suspend fun Syntax<SubscriptionPlanViewModel.State, SubscriptionPlanViewModel.Event>.applyCreateOrderSuccess(
    viewModel: SubscriptionPlanViewModel
) {
    viewModel.refreshSubscriptions()
    // isLoading is cleared before the event is posted, so its handler already sees the finished
    // state.
    reduce { state.copy(isLoading = false) }
    postSideEffect(SubscriptionPlanViewModel.Event.CreateSuccessApplied)
}
