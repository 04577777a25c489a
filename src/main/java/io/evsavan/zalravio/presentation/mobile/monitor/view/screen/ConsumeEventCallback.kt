/*
 * Wraps the monitor view model as a no-argument function, so UI code can trigger event consumption
 * without holding the model.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.screen

import io.evsavan.zalravio.presentation.mobile.monitor.viewModel.MonitorViewModel

internal class ConsumeEventCallback(
    private val viewModel: MonitorViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.consumeEvent()
}
