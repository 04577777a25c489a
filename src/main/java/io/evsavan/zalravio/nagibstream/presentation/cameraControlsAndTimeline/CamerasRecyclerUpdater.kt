/*
 * Adapts a nullable camera-list callback to the fragment's updateCamerasRecycler.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraControlsAndTimeline

import io.evsavan.zalravio.nagibstream.presentation.RemoteCameraRepository
import kotlin.jvm.functions.Function1

private class CamerasRecyclerUpdater(private val fragment: CameraControllingAndTimelineFragment) :
    Function1<List<RemoteCameraRepository>?, Unit> {
    override fun invoke(cameras: List<RemoteCameraRepository>?) {
        // A null list throws NullPointerException at this call.
        fragment.updateCamerasRecycler(cameras!!)
    }
}
