/*
 * Binds the timeline container layout to a fragment's already-created root view.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraControlsAndTimeline

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import io.evsavan.zalravio.databinding.MonitorTimelineContainerBinding

internal class CameraControllingAndTimelineBindingFactory : (Fragment) -> ViewBinding {

    /**
     * requireView throws while the fragment has no view.
     */
    override fun invoke(fragment: Fragment) =
        MonitorTimelineContainerBinding.bind(fragment.requireView())
}
