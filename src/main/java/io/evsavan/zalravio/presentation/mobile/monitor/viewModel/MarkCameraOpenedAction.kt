/*
 * Wraps the view model's markCameraOpened call as a private action.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

private fun MonitorViewModel.markCameraOpenedAction() {
    markCameraOpened()
}
