/*
 * Discards each Unit emitted, acting as a no-op FlowCollector<Unit>.
 */
package io.evsavan.zalravio.presentation.mobile.cameraSettings.view

import kotlinx.coroutines.flow.FlowCollector

internal object CreatePreOrderUnitCollector : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) { }
}
