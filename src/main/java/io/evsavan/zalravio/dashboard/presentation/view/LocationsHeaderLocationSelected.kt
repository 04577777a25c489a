/*
 * Passes the chosen location to onLocationClick, then closes the dropdown through the shared flag.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import androidx.compose.runtime.MutableState
import io.evsavan.zalravio.dashboard.domain.models.LocationDashboardUi

private class LocationsHeaderLocationSelected(
    private val onLocationClick: (LocationDashboardUi) -> Unit,
    private val showLocationsDropdownDelegate: MutableState<Boolean>,
) : (LocationDashboardUi) -> Unit by {
    onLocationClick(it)
    /**
     * Runs after the callback, so a throwing callback leaves the dropdown open.
     */
    showLocationsDropdownDelegate.value = false
}
