/*
 * Turns each pre-order state into UI effects. Success navigates to the pre-order, failure shows
 * its error, and any other state posts nothing. After each emission, the view model's in-progress
 * flag is set to whether that state was InProgress.
 */
package io.evsavan.zalravio.presentation.mobile.billing

import io.evsavan.zalravio.billing.domain.models.CreatePreorderState
import io.evsavan.zalravio.presentation.mobile.billing.SubscriptionPlanViewModel.Event
import io.evsavan.zalravio.presentation.mobile.billing.SubscriptionPlanViewModel.State
import kotlinx.coroutines.flow.FlowCollector
import org.orbitmvi.orbit.syntax.Syntax

internal class PreOrderStateCollector(
    private val syntax: Syntax<State, Event>,
    private val viewModel: SubscriptionPlanViewModel,
) : FlowCollector<CreatePreorderState> {
    override suspend fun emit(value: CreatePreorderState) {
        when (value) {
            is CreatePreorderState.Success -> syntax.postSideEffect(Event.NavToPreOrder(value.preOrder))
            is CreatePreorderState.Failure -> syntax.postSideEffect(Event.ShowError(value.error))
            else -> Unit
        }
        // Runs after the event for every state, so a sequence of InProgress then Success sets the
        // flag true and then false.
        viewModel._createPreorderInProgress.value = value is CreatePreorderState.InProgress
    }
}
