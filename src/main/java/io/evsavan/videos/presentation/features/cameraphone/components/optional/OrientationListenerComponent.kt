/*
 * Turns raw tilt angles from the platform orientation sensor into snapped rotation angles and
 * publishes them on a state flow. start enables the inner listener only when the sensor can detect
 * orientation. Each reading it delivers is passed through computeOrientationFromSensor and written
 * into mutableEventFlow, and unknown readings are dropped. stop disables the listener and cancels
 * child coroutines of componentScope. currentOrientation carries the previous result into
 * OrientationUtils.roundOrientation, so each reading is rounded against the last published angle.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.optional

import android.content.Context
import android.view.OrientationEventListener
import io.evsavan.videos.presentation.features.cameraphone.components.BaseComponent
import io.evsavan.videos.presentation.utils.OrientationUtils
import kotlin.math.absoluteValue
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class OrientationListenerComponent(context: Context) : BaseComponent() {

    /**
     * Starts at -1, so collectors see -1 until the first known reading arrives.
     */
    private val mutableEventFlow = MutableStateFlow(-1)

    private val orientationListener = OrientationListener(context)

    private var currentOrientation = -1

    fun eventFlow(): StateFlow<Int> = mutableEventFlow

    fun start() {
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable()
        }
    }

    fun stop() {
        if (orientationListener.canDetectOrientation()) {
            orientationListener.disable()
        }
        componentScope.coroutineContext.cancelChildren()
    }

    /**
     * Readings within 15 degrees of 0, 90, 180 or 270 snap to that angle before rounding; for
     * example, 97 gives |97 - 90| = 7, which becomes 90, while 50 matches no branch and goes to
     * roundOrientation unchanged.
     */
    private fun computeOrientationFromSensor(rawOrientation: Int): Int {
        // Snap readings within 15 degrees of a right angle to that angle
        val isPortraitIsh = rawOrientation.absoluteValue < 15
        val isLandscapeIsh1 = (rawOrientation - 90).absoluteValue < 15 // 1 landscape layout
        val isPortraitUpsideDownIsh = (rawOrientation - 180).absoluteValue < 15
        val isLandscapeIsh2 = (rawOrientation - 270).absoluteValue < 15 // 2 landscape layout
        val rotation = when {
            isPortraitIsh -> 0
            isLandscapeIsh1 -> 90
            isPortraitUpsideDownIsh -> 180
            isLandscapeIsh2 -> 270
            else -> rawOrientation
        }
        // The result is stored so the next reading is rounded relative to this one.
        currentOrientation = OrientationUtils.roundOrientation(rotation, currentOrientation)
        return currentOrientation
    }

    inner class OrientationListener(context: Context) : OrientationEventListener(context) {

        /**
         * OrientationEventListener may report ORIENTATION_UNKNOWN (-1) when the device is flat;
         * that value is ignored.
         */
        override fun onOrientationChanged(orientation: Int) {
            if (orientation == ORIENTATION_UNKNOWN) return
            val angle = computeOrientationFromSensor(orientation)
            mutableEventFlow.value = angle
        }
    }
}
