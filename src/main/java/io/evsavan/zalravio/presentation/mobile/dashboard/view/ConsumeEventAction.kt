/*
 * Wraps viewModel.consumeEvent as a no-argument callback that keeps a reference to a single view
 * model.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.view

import io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel.CamerasSearchViewModel

private class ConsumeEventAction(
    private val viewModel: CamerasSearchViewModel
) : kotlin.Function0<Unit> {
    override fun invoke() { viewModel.consumeEvent() }
}
