/*
 * Refreshes the mic, quality and torch buttons each time it is invoked.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraControlsAndTimeline

import kotlin.jvm.functions.Function1

private class MediaControlsStateListener(private val fragment: CameraControllingAndTimelineFragment) :
    Function1<Boolean?, Unit> {
    /**
     * The passed flag is never read, and every call refreshes all three buttons.
     */
    override fun invoke(isConnected: Boolean?) {
        fragment.updateMicButtonState()
        fragment.updateQualityButtonState()
        fragment.updateTorchButtonState()
    }
}
