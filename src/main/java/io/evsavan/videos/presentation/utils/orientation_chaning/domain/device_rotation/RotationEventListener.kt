/*
 * Converts rotation-sensor quaternions into two angles in degrees and republishes them through a
 * BehaviorRelay. Each onSensorChanged call normalises the four components and derives one angle
 * with atan2 and one with asin. It then pushes a DeviceRotationAngle, so subscribers get the
 * latest value on subscribing and every later one.
 */
package io.evsavan.videos.presentation.utils.orientation_chaning.domain.device_rotation

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.withSign

class RotationEventListener: SensorEventListener {

    private val behaviorRelay = BehaviorRelay.create<DeviceRotationAngle>()

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    override fun onSensorChanged(event: SensorEvent?) {

        // Indexes 0 to 3 are read, so the event must carry at least four values, with index 3
        // taken as the scalar part.
        val values = convertFloatsToDoubles(event!!.values.clone())

        // normalize the rotation quaternion
        val magnitude = Math.sqrt(
            values[0] * values[0] + values[1] * values[1]
                    + values[2] * values[2] + values[3] * values[3]
        )
        // Dividing by the magnitude gives a unit quaternion, which the angle formulas below
        // assume.
        values[0] /= magnitude
        values[1] /= magnitude
        values[2] /= magnitude
        values[3] /= magnitude
        val Q = values[3]

        val sinYaw =
            2.0 * ( (Q * values[0]) + (values[1] * values[2]) )
        val cosYaw =
            1.0 - 2.0 * ( (values[0] * values[0]) + (values[1] * values[1]) )

        val dYaw = atan2(
            sinYaw,
            cosYaw
        )
        val sinPitch =
            2.0 * ( (Q * values[1]) - (values[2] * values[0]) )

        val dRoll = asin(sinPitch)

        // Rounding can push sinPitch past ±1, where asin returns NaN; a value of 1.0000001 becomes
        // +90 degrees instead.
        val rollRad = if (abs(sinPitch) >= 1) {
            (PI/2).withSign(sinPitch) // use 90 degrees if out of range
        } else {
            dRoll
        }

        val yawFloat = dYaw * (180 / PI)
        val rollFloat = rollRad * (180 / PI)

        // The asin-derived angle fills tilt and the atan2-derived angle fills pitch.
        behaviorRelay.accept(DeviceRotationAngle(rollFloat, yawFloat))

    }

    private fun convertFloatsToDoubles(input: FloatArray): DoubleArray {
        val output = DoubleArray(input.size)
        for (i in input.indices) {
            output[i] = input[i].toDouble()
        }
        return output
    }

    /**
     * Exposed as an Observable so callers can subscribe but cannot push values.
     */
    val deviceRotationAngle: Observable<DeviceRotationAngle>
        get() = behaviorRelay

}
