/*
 * Collects camera location structures and feeds them into the dashboard state. Each emitted
 * structure is first stored whole in the state through an Orbit reduce. Then its locations, rooms
 * by location and cameras go to the view model's update methods, in that order.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel

import io.evsavan.zalravio.locations.model.CameraLocationStructure
import kotlinx.coroutines.flow.FlowCollector
import org.orbitmvi.orbit.annotation.OrbitExperimental
import org.orbitmvi.orbit.syntax.Syntax

@OptIn(OrbitExperimental::class)
internal class ListenDashboardDataCollector(
    private val syntax: Syntax<DashboardViewModel.State, DashboardViewModel.Event>,
    private val model: DashboardViewModel,
) : FlowCollector<CameraLocationStructure> {
    override suspend fun emit(structure: CameraLocationStructure) {

        syntax.reduce {
            state.copy(rawCameraLocationStructure = structure)
        }

        // The state is reduced before the model updates, so they run with rawCameraLocationStructure already
        // holding this structure.
        model.updateLocations(structure.locations)
        model.updateRooms(structure.roomsByLocation)
        model.updateCameras(structure.cameras)
    }
}
