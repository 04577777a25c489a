/*
 * A callback for when the content starts: it always notifies the view model first, then may stop
 * streaming.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import io.evsavan.zalravio.dashboard.presentation.viewmodel.DashboardViewModel

internal class ContentStartedAction(
    private val viewModel: DashboardViewModel,
    private val screen: DashboardScreen
) : () -> Unit {
    override fun invoke() {
        viewModel.onStarted()
        // Streaming stops only when the screen's action is exactly "StopStreaming"; any other
        // value leaves it alone.
        if (screen.action == "StopStreaming") viewModel.stopStreaming()
    }
}
