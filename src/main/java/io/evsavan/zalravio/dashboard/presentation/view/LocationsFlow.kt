/*
 * A cold flow that narrows a stream of dashboard states to their locations lists. Each collect
 * call collects the source again and passes emissions through a LocationsCollector in order. Equal
 * consecutive lists are not filtered out.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import io.evsavan.zalravio.dashboard.domain.models.LocationDashboardUi
import io.evsavan.zalravio.dashboard.presentation.viewmodel.DashboardViewModel

import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LocationsFlow(private val source: Flow<DashboardViewModel.State>) :
    Flow<ImmutableList<LocationDashboardUi>?> {
    override suspend fun collect(collector: FlowCollector<ImmutableList<LocationDashboardUi>?>) {
        source.collect(LocationsCollector(collector))
    }
}
