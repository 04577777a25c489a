/*
 * Turns a flow of (refresh enabled, selected event types) pairs into calls to the view model's
 * controlCameraRefresher, unpacking each emitted pair into its two arguments.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.coroutines.flow.FlowCollector

internal class ControlCameraRefresherCollector(
    private val viewModel: MonitorViewModel
) : FlowCollector<Pair<Boolean, ImmutableSet<CameraEventType>>> {

    override suspend fun emit(value: Pair<Boolean, ImmutableSet<CameraEventType>>) {
        viewModel.controlCameraRefresher(
            value.first,
            value.second
        )
    }
}
