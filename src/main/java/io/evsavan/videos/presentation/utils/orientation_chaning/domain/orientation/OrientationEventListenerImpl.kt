/*
 * Adapts Android's OrientationEventListener to the app's OrientationListener by forwarding each
 * sensor angle in degrees, skipping the value that means the angle is unknown.
 */
package io.evsavan.videos.presentation.utils.orientation_chaning.domain.orientation

import android.content.Context
import android.view.OrientationEventListener
import kotlin.math.abs

class OrientationEventListenerImpl(
    context: Context,
    private val orientationListener: OrientationListener
) : OrientationEventListener(context) {

    /**
     * OrientationEventListener reports ORIENTATION_UNKNOWN (-1) when the device lies flat; that
     * value is ignored.
     */
    override fun onOrientationChanged(orientation: Int) {
        if (orientation == ORIENTATION_UNKNOWN) return
        // Only angles other than -1 reach here. Each is handed on as a non-negative number of
        // degrees.
        orientationListener.onOrientationChanged(abs(orientation))
    }

}
