/*
 * Holds tilt and pitch angles and reports whether either magnitude exceeds a given threshold.
 */
package io.evsavan.videos.presentation.utils.orientation_chaning.domain.device_rotation

import kotlin.math.abs

data class DeviceRotationAngle(
    private val tilt: Double,
    private val pitch: Double
) {

    fun isAllowRotate(threshold: Float): Boolean {
        return abs(tilt) > threshold || abs(pitch) > threshold
    }
}
