package io.evsavan.videos.presentation.utils.orientation_chaning.domain.orientation

import android.content.Context
import android.view.OrientationEventListener
import kotlin.math.abs

class OrientationEventListenerImpl(
    context: Context,
    private val orientationListener: OrientationListener
) : OrientationEventListener(context) {

    /**
     * OrientationEventListener reports ORIENTATION_UNKNOWN (-1) when the device lies flat; abs
     * turns it into 1, which maps to degree0.
     */
    override fun onOrientationChanged(orientation: Int) {
        orientationListener.onOrientationChanged(abs(orientation))
    }

}
