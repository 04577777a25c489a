/*
 * Passes the mute date string and the indefinite flag into the domain MotionPushMute, still
 * nullable and unparsed.
 */
package io.evsavan.zalravio.application.data.network.model.response

import io.evsavan.zalravio.cameras.domain.model.MotionPushMute

fun MotionPushMuteResponse.toDomain(
): MotionPushMute {
    return MotionPushMute(
        muteTillDate =  muteTillDate,
        indefinitely =  indefinitely
    )
}
