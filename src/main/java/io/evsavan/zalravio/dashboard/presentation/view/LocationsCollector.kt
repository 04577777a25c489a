/*
 * Wraps a downstream collector so that each emitted value reaches it as only the locations list of
 * a dashboard state. That list may be null.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import io.evsavan.zalravio.dashboard.domain.models.LocationDashboardUi
import io.evsavan.zalravio.dashboard.presentation.viewmodel.DashboardViewModel

import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.FlowCollector

class LocationsCollector<T>(private val collector: FlowCollector<ImmutableList<LocationDashboardUi>?>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Every value must be a DashboardViewModel.State; any other type makes this cast throw.
        collector.emit((value as DashboardViewModel.State).locations)
    }
}
