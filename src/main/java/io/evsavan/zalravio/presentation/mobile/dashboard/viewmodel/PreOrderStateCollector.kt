package io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel

import io.evsavan.zalravio.billing.domain.models.CreatePreorderState
import io.evsavan.zalravio.presentation.mobile.billing.start.BillingStartScreen
import kotlinx.coroutines.flow.FlowCollector
import org.orbitmvi.orbit.annotation.OrbitExperimental
import org.orbitmvi.orbit.syntax.Syntax

internal class PreOrderStateCollector(
    private val collector: FlowCollector<Unit>,
    private val syntax: Syntax<DashboardViewModel.State, DashboardViewModel.Event>,
    private val model: DashboardViewModel,
) : FlowCollector<CreatePreorderState> {


    @OptIn(OrbitExperimental::class)
    override suspend fun emit(value: CreatePreorderState) {
        when (value) {

            is CreatePreorderState.Success -> {
                // The side effect is posted before the reduce, so navigation is requested while
                // showCreateOrderProgress may still be true.
                syntax.postSideEffect(
                    DashboardViewModel.Event.NavigateToBilling(BillingStartScreen.Option.FromPreOrder(value.preOrder))
                )
            }

            is CreatePreorderState.Failure -> {
                syntax.postSideEffect(
                    DashboardViewModel.Event.ShowError(
                        model.resourceManager.getString(value.error.error.messageResId)
                    )
                )
            }

            else -> Unit

        }

        // This runs for every state, so showCreateOrderProgress is cleared on Success, Failure and any
        // other state, not only set on InProgress.
        syntax.reduce {
            state.copy(
                showCreateOrderProgress = value == CreatePreorderState.InProgress
            )
        }

        // The Unit emission comes last, so downstream sees it only after the state has been
        // updated for this value.
        collector.emit(Unit)
    }
}
