/*
 * Two mute modes: permanent, or temporary for a given number of hours.
 */
package io.evsavan.zalravio.nagibstream.domain.models.motion

sealed class MotionNotificationsMute {
    object Permanent : MotionNotificationsMute()

    data class Temporary(val hours: Int) : MotionNotificationsMute()
}
