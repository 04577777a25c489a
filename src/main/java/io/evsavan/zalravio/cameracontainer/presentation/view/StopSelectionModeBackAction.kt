/*
 * Wraps viewModel.stopSelectionMode as a no-argument callback object that holds only the view
 * model.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

/**
 * Ends selection mode in the view model.
 */
internal class StopSelectionModeBackAction(private val viewModel: MonitorViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.stopSelectionMode()
    }
}
