/*
 * Copies each PTZ control mode value into view model state through copy, leaving the other fields
 * as they were.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import kotlinx.coroutines.flow.FlowCollector

internal class MonitorViewModelPtzCollector(
    private val viewModel: MonitorViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel.updateState { copy(ptzControlMode = value) }
    }
}
