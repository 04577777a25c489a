/*
 * Turns each mute controller value from a flow into a state update, so a null controller hides the
 * motion notifications mute button and any other shows it.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import io.evsavan.zalravio.nagibstream.domain.models.motion.MotionNotificationsMuteController
import kotlinx.coroutines.flow.FlowCollector

internal class MonitorViewModelMuteCollector(
    private val model: MonitorViewModel
) : FlowCollector<MotionNotificationsMuteController?> {
    override suspend fun emit(value: MotionNotificationsMuteController?) {
        model.updateState(MonitorViewModelMuteUpdate(value))
    }
}
