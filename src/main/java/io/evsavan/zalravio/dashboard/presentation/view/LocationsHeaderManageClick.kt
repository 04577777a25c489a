/*
 * Runs the manage-locations callback and then hides the locations dropdown by setting the shared
 * flag to false.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import androidx.compose.runtime.MutableState

private class LocationsHeaderManageClick(
    private val onManageLocationsClick: () -> Unit,
    private val showLocationsDropdownDelegate: MutableState<Boolean>,
) : () -> Unit by {
    onManageLocationsClick()
    showLocationsDropdownDelegate.value = false
}
