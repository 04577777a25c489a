/*
 * While the container has subscribers, collects the camera location structure flow and passes each
 * emission to ListenDashboardDataCollector, built with this syntax and model.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel

import org.orbitmvi.orbit.syntax.Syntax

internal class ListenDashboardDataSyntaxHandler(private val model: DashboardViewModel) {
    suspend fun invoke(syntax: Syntax<DashboardViewModel.State, DashboardViewModel.Event>) = syntax.repeatOnSubscription {
        model.getCameraLocationStructureFlowUseCase()
            .collect(ListenDashboardDataCollector(syntax, model))
    }
}
