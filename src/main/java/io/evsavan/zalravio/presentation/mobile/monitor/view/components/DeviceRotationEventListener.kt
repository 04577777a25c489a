/*
 * Turns raw orientation readings into a display rotation constant and calls onChanged only when it
 * differs from the stored one. Each reading switches the sensor off, maps the degrees using bands
 * chosen by the stored rotation, writes the result into shared Compose state, and posts a delayed
 * re-enable, so at most one reading is handled per updatesInterval.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.components

import android.content.Context
import android.hardware.SensorManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.OrientationEventListener
import android.view.Surface
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

internal class DeviceRotationEventListener(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val onChanged: (Int) -> Unit,
    private val updatesInterval: Long,
    private val savedRotationUpdated: State<Int>,
    private val savedRotation: MutableIntState
) : OrientationEventListener(
    context,
    SensorManager.SENSOR_DELAY_UI
) {
    /**
     * Main-thread handler that owns the delayed re-enable runnables, so disable can cancel any
     * that are still pending.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun disable() {
        // Pending runnables are dropped first so that one posted earlier cannot switch the sensor
        // back on after this disable.
        handler.removeCallbacksAndMessages(null)
        super.disable()
    }

    override fun onOrientationChanged(orientation: Int) {
        when (lifecycleOwner.lifecycle.currentState) {
            Lifecycle.State.RESUMED ->
                when (orientation) {
                    // Flat readings are skipped while the sensor stays on, so no delay is posted.
                    ORIENTATION_UNKNOWN -> return
                    else -> {
                        // Turning the sensor off here also clears any earlier runnable, so only
                        // the one posted below can re-enable it, and readings during the delay are
                        // never delivered.
                        this@DeviceRotationEventListener.disable()
                        // This is the system auto-rotate setting. When it is off, the stored
                        // rotation is left as it is and onChanged is not called.
                        val canDetectOrientation =
                            Settings.System.getInt(
                                context.contentResolver,
                                Settings.System.ACCELEROMETER_ROTATION
                            ) == 1

                        if (canDetectOrientation) {
                            // With the stored value at 1 or ROTATION_270 the sideways bands are
                            // wide, and with ROTATION_0 or ROTATION_180 they are narrow. Any other
                            // stored value is kept unchanged.
                            val rotation = when (savedRotationUpdated.value) {
                                1, Surface.ROTATION_270 -> {
                                    when {
                                        // Bands share their end points and the first match wins,
                                        // so a reading of exactly 150 gives ROTATION_270.
                                        orientation in 30..150 -> Surface.ROTATION_270
                                        orientation in 150..210 -> Surface.ROTATION_180
                                        orientation in 210..330 -> Surface.ROTATION_90
                                        else -> Surface.ROTATION_0
                                    }
                                }

                                Surface.ROTATION_0, Surface.ROTATION_180 -> {
                                    when {
                                        // Example: with ROTATION_0 stored, a reading of 100 falls
                                        // in 65..115 and gives ROTATION_270.
                                        orientation in 65..115 -> Surface.ROTATION_270
                                        orientation in 120..240 -> Surface.ROTATION_180
                                        orientation in 245..295 -> Surface.ROTATION_90
                                        else -> Surface.ROTATION_0
                                    }
                                }

                                else -> {
                                    savedRotationUpdated.value
                                }
                            }

                            // Only a change from the stored value reaches onChanged. Writing
                            // savedRotation afterwards makes the caller recompose, which refreshes
                            // savedRotationUpdated for the next reading.
                            if (rotation != savedRotationUpdated.value) {
                                onChanged(rotation)
                            }
                            savedRotation.intValue = rotation
                        }
                        // This is evaluated when the delay ends. The lifecycle must still be
                        // RESUMED, and the inherited canDetectOrientation() must report a sensor.
                        // That call is not the auto-rotate flag above.
                        val enableCondition = {
                            val currentState = lifecycleOwner.lifecycle.currentState
                            val canDetectAfterDelay = canDetectOrientation()
                            val stateResumed = currentState == Lifecycle.State.RESUMED
                            stateResumed && canDetectAfterDelay
                        }
                        val listenOrientationChangedRunnable = Runnable {
                            when {
                                enableCondition() -> enable()
                            }
                        }
                        handler.postDelayed(listenOrientationChangedRunnable, updatesInterval)
                    }
                }
                else -> { /* ignore */
            }
        }
    }
}
