/*
 * Each call closes the locations dropdown by writing false to the shared MutableState flag.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import androidx.compose.runtime.MutableState

private class LocationsHeaderDismiss(
    private val showLocationsDropdownDelegate: MutableState<Boolean>,
) : () -> Unit by {
    showLocationsDropdownDelegate.value = false
}
