/*
 * Reports device orientation to a callback only while the lifecycle is resumed and system
 * auto-rotate is on. It throttles readings by disabling itself after each event and re-enabling
 * 100 ms later through a main-thread handler.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import android.content.Context
import android.hardware.SensorManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.OrientationEventListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

class SensorOrientationEventListener(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val onOrientation: (Int) -> Unit,
) : OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL) {
    private val handler = Handler(Looper.getMainLooper())

    override fun disable() {
        // Dropping queued posts stops a pending re-enable from turning the sensor back on after an
        // outside disable.
        handler.removeCallbacksAndMessages(null)
        super.disable()
    }

    override fun onOrientationChanged(orientation: Int) {
        // Ignore background changes
        if (lifecycleOwner.lifecycle.currentState != Lifecycle.State.RESUMED) return

        // Disable the sensor until the delayed re-enable below
        disable()

        // Check if auto-rotate is enabled
        val autoRotate = Settings.System.getInt(
            context.contentResolver,
            Settings.System.ACCELEROMETER_ROTATION
        ) == 1

        if (autoRotate) onOrientation(orientation)

        // Enable the sensor a while later
        val owner = lifecycleOwner
        val listener = this
        handler.postDelayed(
            {
                // Re-enables only if the owner is still resumed and a sensor exists, so a paused
                // screen stays off until it is enabled again.
                if (owner.lifecycle.currentState == Lifecycle.State.RESUMED && listener.canDetectOrientation()) listener.enable()
            },
            100,
        )
    }
}
