/*
 * Maps a room dashboard model to its title, as one shared singleton function value.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import io.evsavan.zalravio.dashboard.domain.models.RoomDashboardUi

private object RoomNameSelector : (RoomDashboardUi) -> String {
    override fun invoke(it: RoomDashboardUi): String = it.title
}
