/*
 * Each emitted motion notification mute state is written into the camera's _motionMuteStateFlow,
 * so that flow holds the most recent value collected.
 */
package io.evsavan.zalravio.nagibstream.domain.camControl.remoteCams

import io.evsavan.zalravio.nagibstream.domain.models.motion.MotionNotificationsMuteState

import kotlinx.coroutines.flow.FlowCollector

internal class MotionMuteStateCollector(
    private val camera: RemoteCamera
) : FlowCollector<MotionNotificationsMuteState> {
    override suspend fun emit(value: MotionNotificationsMuteState) {
        camera._motionMuteStateFlow.value = value
    }
}
