/*
 * Function object that builds a new Android orientation listener on each call, forwarding every
 * sensor orientation reading to the interactor.
 */
package io.evsavan.zalravio.nagibstream.domain.interactor

import android.content.Context
import android.view.OrientationEventListener

class SensorOrientationListenerFactory(
    private val context: Context,
    private val interactor: NagibStreamInteractor
) : () -> OrientationEventListener {

    /**
     * The caller must still enable the returned listener; Android reports degrees, or -1 when the
     * device lies flat.
     */
    override fun invoke(): OrientationEventListener = object : OrientationEventListener(context) {
        override fun onOrientationChanged(orientation: Int) {
            interactor.onSensorOrientationChanged(orientation)
        }
    }
}
