/*
 * Forwards each invocation to the monitor view model's onStart.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

internal class MonitorStartAction(
    private val viewModel: MonitorViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onStart()
    }
}
