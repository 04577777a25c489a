/*
 * Forwards each invocation to the monitor view model's onStop.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

internal class MonitorStopAction(
    private val viewModel: MonitorViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.onStop()
    }
}
