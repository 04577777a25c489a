/*
 * Turns a flow of camera states into a Boolean flow by collecting the upstream through a
 * CameraVisibilityMapper wrapped around the downstream collector.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CameraVisibilityFlow<T : CameraState?>(
    private val upstream: Flow<T>,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(CameraVisibilityMapper(collector))
    }
}
