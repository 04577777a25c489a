/*
 * Holds a motion push mute state, with its end date as a raw string.
 */
package io.evsavan.zalravio.cameras.domain.model

data class MotionPushMute(
    val muteTillDate: String?,
    val indefinitely: Boolean?
)
