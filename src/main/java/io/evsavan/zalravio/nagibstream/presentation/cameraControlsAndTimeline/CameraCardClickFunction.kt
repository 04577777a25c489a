/*
 * Wraps the fragment's onCameraCardClicked as a one-argument function object bound to that
 * fragment, so it can be passed wherever a camera-click callback is expected.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraControlsAndTimeline

import io.evsavan.zalravio.dashboard.domain.models.CameraDomainViewBean
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The arity, bound receiver, method name and JVM signature identify the referenced method for
 * reflection and for equality between references.
 */
private class CameraCardClickFunction(fragment: CameraControllingAndTimelineFragment) :
    FunctionReferenceImpl(
        1,
        fragment,
        CameraControllingAndTimelineFragment::class.java,
        "onCameraCardClicked",
        "onCameraCardClicked(Lio/evsavan/zalravio/dashboard/domain/models/CameraDomainViewBean;)V",
        0,
    ),
    Function1<CameraDomainViewBean, Unit> {
    /**
     * Casts the bound receiver back to the fragment and forwards the clicked camera.
     */
    override fun invoke(camera: CameraDomainViewBean) {
        (receiver as CameraControllingAndTimelineFragment).onCameraCardClicked(camera)
    }
}
