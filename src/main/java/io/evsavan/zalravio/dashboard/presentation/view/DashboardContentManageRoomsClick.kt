/*
 * Opens room management for the selected location.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import androidx.compose.runtime.MutableState
import io.evsavan.zalravio.dashboard.domain.models.LocationDashboardUi

private class DashboardContentManageRoomsClick(
    private val currentLocation: MutableState<LocationDashboardUi?>,
    private val onManageRoomsClick: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // When no location is selected or its id is null, nothing is called, because the callback
        // needs a non-null id.
        currentLocation.value?.id?.let { locationId -> onManageRoomsClick(locationId) }
    }
}
