/*
 * Maps each camera to its full-access flag and re-emits it downstream, so a Boolean collector can
 * consume a Camera flow.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import io.evsavan.zalravio.cameras.domain.model.Camera
import kotlinx.coroutines.flow.FlowCollector

class FullAccessMappingCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<Camera> {
    override suspend fun emit(value: Camera) {
        downstream.emit(value.isFullAccess)
    }
}
