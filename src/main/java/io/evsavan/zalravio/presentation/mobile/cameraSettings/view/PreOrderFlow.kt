/*
 * Adapts any upstream flow to a Flow<Unit>: each collect call collects the upstream again, handing
 * every value to a new PreOrderCollector built with the downstream collector, the Orbit syntax and
 * the view model.
 */
package io.evsavan.zalravio.presentation.mobile.cameraSettings.view

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.orbitmvi.orbit.syntax.Syntax

class PreOrderFlow(
    private val flow: Flow<Any>,
    private val syntax: Syntax<CloudArchiveViewModel.State, CloudArchiveViewModel.SideEffect>,
    private val viewModel: CloudArchiveViewModel
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>){
        flow.collect(PreOrderCollector(collector, syntax, viewModel))
    }
}
