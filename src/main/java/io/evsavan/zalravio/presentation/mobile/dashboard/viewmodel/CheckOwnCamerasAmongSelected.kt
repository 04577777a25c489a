package io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel

import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import org.orbitmvi.orbit.annotation.OrbitExperimental
import org.orbitmvi.orbit.syntax.Syntax

@OptIn(OrbitExperimental::class)
internal suspend fun checkOwnCamerasAmongSelected(
    syntax: Syntax<DashboardViewModel.State, DashboardViewModel.Event>
) {
    // While the camera list is still null, the function returns without a reduce, so
    // areOwnCamerasSelected keeps its previous value.
    val cameras = syntax.state.cameras ?: return
    val camerasById: Map<String, CameraUi> = cameras.associateBy { it.id }
    // Selected ids with no matching camera count as not owned; an empty selection gives false.
    val hasOwnSelected = syntax.state.selectedCamerasIds.any { id ->
        camerasById[id]?.isOwner == true
    }
    syntax.reduce {
        state.copy(areOwnCamerasSelected = hasOwnSelected)
    }
}
