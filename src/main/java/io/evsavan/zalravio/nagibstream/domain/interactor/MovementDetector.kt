/*
 * Watches the accelerometer on its own background thread and tells registered listeners when the
 * device starts moving and when it has gone still. A lazily created singleton gets the sensor
 * manager once. start registers for events, and onSensorChanged compares each reading with the
 * previous one and arms a delayed stop. stop unregisters, cancels pending callbacks and reports
 * the end of movement. Because stop ends sensing, start must be called again to keep watching.
 */
package io.evsavan.zalravio.nagibstream.domain.interactor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import android.os.HandlerThread
import io.evsavan.zalravio.application.ZalravioApplication
import io.evsavan.common.log.logD
import kotlin.math.abs

class MovementDetector private constructor() : SensorEventListener {

    /**
     * If no movement is seen, stop fires this many milliseconds after the first still reading that
     * schedules it.
     */
    private val waitForMovementTime = 3000L
    /**
     * After movement, stop fires this long after the last reading above the threshold.
     */
    private val waitAfterMovementTime = 1000L

    private var sensorMan: SensorManager? = null
    private var accelerometer: Sensor? = null

    /**
     * All three at zero means there is no baseline yet; start and stop reset them so the next
     * reading only seeds them.
     */
    private var lastX: Float = 0f
    private var lastY: Float = 0f
    private var lastZ: Float = 0f

    private var isStarted = false

    /**
     * True while a stop is already scheduled, so still readings don't push the timeout back again.
     */
    private var isStopping = false
    private var isMovement = false

    private val mListeners: HashSet<Listener> = HashSet()

    private val handlerThread = HandlerThread("AccelerometerThread").apply { start() }
    private val handler = Handler(handlerThread.looper)

    /**
     * Posted to handler, so a timed stop runs on the sensor thread.
     */
    private val cancelMovementRunnable: Runnable = Runnable {
        stop()
    }

    private fun init() {
        sensorMan = ZalravioApplication.sInstance.applicationContext
            .getSystemService(Context.SENSOR_SERVICE) as SensorManager
        accelerometer = sensorMan!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

        val deviceSensors: MutableList<Sensor> = sensorMan!!.getSensorList(Sensor.TYPE_ALL)
        logD(TAG, "Sensors ${deviceSensors.joinToString { it.name }}")
    }

    companion object {
        private const val TAG = "MovementDetector"

        private var mInstance: MovementDetector? = null

        /**
         * init runs once, on the first call, before the instance is returned.
         */
        fun getInstance(): MovementDetector {
            if (mInstance == null) {
                mInstance = MovementDetector()
                mInstance!!.init()
            }

            return mInstance!!
        }
    }

    fun start() {

        if (isStarted) return

        logD(TAG, "Start movement detector")

        isStarted = true

        lastX = 0f
        lastY = 0f
        lastZ = 0f

        isMovement = false
        isStopping = false

        // Sampled at the normal sensor rate with no batching latency, so readings arrive promptly.
        // Events are delivered on the handler's own thread.
        sensorMan!!.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL, 0, handler)
    }

    fun stop() {
        if (!isStarted) return

        logD(TAG, "Stop movement detector")

        isStarted = false

        lastX = 0f
        lastY = 0f
        lastZ = 0f

        sensorMan!!.unregisterListener(this)
        // Drops a pending timed stop so it cannot fire after a later start.
        handler.removeCallbacksAndMessages(null)

        isStopping = false

        // Listeners get onNoMovement only if movement was reported since start.
        if (isMovement) {
            logD(TAG, "Send no movement")
            isMovement = false

            for (listener in mListeners) listener.onNoMovement()
        }
    }

    fun addListener(listener: Listener) {
        mListeners.add(listener)
    }

    fun removeListener(listener: Listener) {
        mListeners.remove(listener)
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
            val x = event.values[0]
            val y = event.values[1]
            val z = event.values[2]

            // The first reading after start becomes the baseline without any comparison.
            if (lastX == 0f && lastY == 0f && lastZ == 0f) {
                lastX = x
                lastY = y
                lastZ = z
            } else {
                val diffX = abs(x - lastX)
                val diffY = abs(y - lastY)
                val diffZ = abs(z - lastZ)

                lastX = x
                lastY = y
                lastZ = z

                val sensitivity = 0.4f

                // Example: last reading (0.1, 9.8, 0.2) and new reading (0.6, 9.8, 0.2) give diffX
                // 0.5 > 0.4. Movement is reported once, and every such reading pushes the stop
                // 1000 ms later.
                if (diffX > sensitivity || diffY > sensitivity || diffZ > sensitivity) {
                    if (!isMovement) {
                        isMovement = true
                        logD(TAG, "Handle movement")
                        for (listener in mListeners) listener.onMovementDetected()
                    }

                    handler.removeCallbacks(cancelMovementRunnable)
                    handler.postDelayed(cancelMovementRunnable, waitAfterMovementTime)

                    isStopping = true

                } else if (!isMovement && !isStopping) {
                    handler.removeCallbacks(cancelMovementRunnable)
                    handler.postDelayed(cancelMovementRunnable, waitForMovementTime)

                    isStopping = true
                }
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    /**
     * onMovementDetected is called on the sensor thread; onNoMovement is called on whichever
     * thread runs stop.
     */
    interface Listener {
        fun onMovementDetected()

        fun onNoMovement()
    }
}
