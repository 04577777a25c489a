/*
 * Maps a location dashboard model to its title, as one shared singleton function value.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import io.evsavan.zalravio.dashboard.domain.models.LocationDashboardUi

private object LocationNameSelector : (LocationDashboardUi) -> String {
    override fun invoke(it: LocationDashboardUi): String = it.title
}
