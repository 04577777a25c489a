/*
 * Leaves the screen when a remote camera's repository disappears.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraControlsAndTimeline

import androidx.navigation.fragment.findNavController

import io.evsavan.zalravio.nagibstream.presentation.CameraRepository

internal class RemovedCameraListener(
    private val fragment: CameraControllingAndTimelineFragment
) : (CameraRepository?) -> Unit {

    override fun invoke(repository: CameraRepository?) {
        // A null repository for a local camera is ignored, so both conditions must hold before the
        // back stack is popped.
        if (repository == null && fragment.viewModel.isRemoteCamera()) {
            fragment.findNavController().popBackStack()
        }
    }
}
