/*
 * Copies each emitted camera list into the view model state as an immutable list.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import io.evsavan.zalravio.dashboard.presentation.models.CameraUi

import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.FlowCollector

internal class CameraListCollector(private val viewModel: MonitorViewModel): FlowCollector<List<CameraUi>> {
    override suspend fun emit(value: List<CameraUi>) {
        // Each emission replaces the whole list.
        viewModel.updateState { copy(cameraList = value.toImmutableList()) }
    }
}
