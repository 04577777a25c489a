/*
 * Turns each muted flag into a state update that sets whether the person notifications mute button
 * shows.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import kotlinx.coroutines.flow.FlowCollector

internal class MonitorViewModelNotificationsCollector(
    private val model: MonitorViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        model.updateState(MonitorViewModelNotificationsUpdate(value))
    }
}
