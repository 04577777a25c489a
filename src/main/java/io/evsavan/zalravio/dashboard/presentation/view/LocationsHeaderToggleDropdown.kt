/*
 * Each call flips the shared dropdown flag, so a closed locations dropdown opens and an open one
 * closes.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import androidx.compose.runtime.MutableState

private class LocationsHeaderToggleDropdown(
    private val showLocationsDropdownDelegate: MutableState<Boolean>,
) : () -> Unit by {
    showLocationsDropdownDelegate.value = !showLocationsDropdownDelegate.value
}
