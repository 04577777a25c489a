/*
 * Collector that accepts each Unit emission and does nothing with it.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal object PreOrderDoneCollector : FlowCollector<Unit>  {
    override suspend fun emit(value: Unit) {
    }
}
