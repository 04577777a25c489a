/*
 * Derives the screen state from the current locations value each time it is invoked, reading the
 * state afresh on every call.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import androidx.compose.runtime.State

import io.evsavan.zalravio.dashboard.domain.models.LocationDashboardUi

import kotlinx.collections.immutable.ImmutableList

internal class ScreenStateProvider(private val locations: State<ImmutableList<LocationDashboardUi>?>) :
    () -> DashboardScreen.ScreenState {
    override fun invoke(): DashboardScreen.ScreenState {
        // Null is checked first and gives LOADING. An empty list gives EMPTY, and a list of, for
        // example, two locations gives CONTENT.
        return if (locations.value == null) {
            DashboardScreen.ScreenState.LOADING
        } else if (locations.value?.isEmpty() == true) {
            DashboardScreen.ScreenState.EMPTY
        } else {
            DashboardScreen.ScreenState.CONTENT
        }
    }
}
