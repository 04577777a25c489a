/*
 * Wraps a flow of preorder creation states as a Unit flow. Collecting it collects the source
 * through a PreOrderStateCollector built with the given syntax and model. That collector emits one
 * Unit downstream for each state.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel

import io.evsavan.zalravio.billing.domain.models.CreatePreorderState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.orbitmvi.orbit.syntax.Syntax

internal class PreOrderResultFlow(
    private val flow: Flow<CreatePreorderState>,
    private val syntax: Syntax<DashboardViewModel.State, DashboardViewModel.Event>,
    private val model: DashboardViewModel,
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(
            PreOrderStateCollector(
                collector = collector,
                syntax = syntax,
                model = model
            )
        )
    }
}
