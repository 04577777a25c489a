/*
 * Forwards raw orientation degrees to onChanged at most once per updatesInterval, and only while
 * the lifecycle is RESUMED and auto-rotate is on. Each reading switches the sensor off through the
 * base class and posts a delayed re-enable. The disabledByCaller flag separates a caller's disable
 * from this internal one, so the delayed runnable never restarts a listener the caller has
 * stopped.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.components

import android.content.Context
import android.hardware.SensorManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.OrientationEventListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

internal class SensorOrientationEventListener(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val onChanged: (Int) -> Unit,
    private val updatesInterval: Long,
) : OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL) {
    /**
     * Set only by the public enable and disable, never by the internal super.disable below.
     */
    private var disabledByCaller = false

    override fun enable() {
        disabledByCaller = false
        super.enable()
    }

    override fun disable() {
        disabledByCaller = true
        super.disable()
    }

    override fun onOrientationChanged(orientation: Int) {
        when (lifecycleOwner.lifecycle.currentState) {
            Lifecycle.State.RESUMED ->
                when (orientation) {
                    ORIENTATION_UNKNOWN -> return
                    else -> {
                        // Calls the base class directly so that disabledByCaller stays false and
                        // the later re-enable is still allowed.
                        super.disable()
                        val canDetectOrientation =
                            Settings.System.getInt(
                                context.contentResolver,
                                Settings.System.ACCELEROMETER_ROTATION,
                            ) == 1
                        if (canDetectOrientation) {
                            // Passes the raw angle, 0 to 359, with no mapping to a display
                            // rotation.
                            onChanged(orientation)
                        }
                        val enableCondition = {
                            val currentState = lifecycleOwner.lifecycle.currentState
                            val canDetectAfterDelay = canDetectOrientation()
                            val stateResumed = currentState == Lifecycle.State.RESUMED
                            !disabledByCaller && stateResumed && canDetectAfterDelay
                        }
                        val listenOrientationChangedRunnable =
                            Runnable {
                                if (enableCondition()) enable()
                            }
                        val handler = Handler(Looper.getMainLooper())
                        handler.postDelayed(listenOrientationChangedRunnable, updatesInterval)
                    }
                }
            else -> {
                // ignore
            }
        }
    }
}
