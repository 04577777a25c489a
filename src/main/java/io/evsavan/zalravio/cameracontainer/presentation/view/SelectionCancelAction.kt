/*
 * Adapts viewModel.stopSelectionMode into a plain () -> Unit that can be passed around as a
 * callback value.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

/**
 * Ends selection mode in the view model, same as the other handler.
 */
internal class SelectionCancelAction(private val viewModel: MonitorViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.stopSelectionMode()
    }
}
