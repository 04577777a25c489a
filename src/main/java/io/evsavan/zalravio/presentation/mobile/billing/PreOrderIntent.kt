/*
 * Starts a pre-order for the current camera plans and passes each emitted state to
 * PreOrderStateCollector, which posts events and updates the in-progress flag.
 */
package io.evsavan.zalravio.presentation.mobile.billing

import io.evsavan.zalravio.billing.data.model.CreatePreOrderRequest
import io.evsavan.zalravio.presentation.mobile.billing.SubscriptionPlanViewModel.Event
import io.evsavan.zalravio.presentation.mobile.billing.SubscriptionPlanViewModel.State
import org.orbitmvi.orbit.syntax.Syntax

internal class PreOrderIntent(
    private val viewModel: SubscriptionPlanViewModel,
    private val syntax: Syntax<State, Event>,
) {
    suspend operator fun invoke() {
        // collect suspends until the use case's flow completes, so this intent stays active for
        // the whole request.
        viewModel.createPreOrderUseCase.executeFlow(
            CreatePreOrderRequest(
                position = viewModel.cameraPlans.value,
            ),
        )
            .collect(
                PreOrderStateCollector(syntax = syntax, viewModel = viewModel),
            )
    }
}
