/*
 * Represents a mute as an optional UTC end time and an optional forever flag, both null by
 * default, meaning unmuted. The mute methods change the state in place and leave at most one field
 * set. It converts to and from MotionPushMuteDto, carrying the end time as a string.
 */
package io.evsavan.zalravio.nagibstream.domain.models.motion

import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.evsavan.zalravio.nagibstream.data.dto.MotionPushMuteDto

import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime

data class MotionNotificationsMuteState(
    var muteEndTime: ZonedDateTime? = null,
    var isMutedForever: Boolean? = null,
) {
    fun isMuted(): Boolean {
        return when {
            // The forever flag wins even when a DTO also supplies an end time.
            isMutedForever == true -> true
            muteEndTime != null -> {
                val now = ZonedDateTime.now(ZoneId.ofOffset("", ZoneOffset.UTC))
                // Strictly after, so an end time equal to now already counts as unmuted.
                muteEndTime!!.isAfter(now)
            }
            else -> false
        }
    }

    fun muteForHours(hoursCount: Int) {
        // For example, calling muteForHours(2) at 10:00 UTC sets the end to 12:00 UTC.
        muteEndTime = ZonedDateTime.now(ZoneId.ofOffset("", ZoneOffset.UTC)).plusHours(hoursCount.toLong())
        isMutedForever = null
    }

    fun muteForever() {
        muteEndTime = null
        isMutedForever = true
    }

    fun unMute() {
        muteEndTime = null
        isMutedForever = null
    }

    fun toMotionPushMuteDto(): MotionPushMuteDto {
        return MotionPushMuteDto(
            indefinitely = isMutedForever,
            muteTillDate = muteEndTime?.toString(),
        )
    }

    companion object {
        fun fromMotionPushMuteDto(pushMute: MotionPushMuteDto): MotionNotificationsMuteState {
            val muteTillDate = pushMute.muteTillDate?.let { muteTillDateStr ->
                try {
                    ZonedDateTime.parse(muteTillDateStr)
                } catch (e: Exception){
                    FirebaseCrashlytics.getInstance().recordException(e)
                    null
                }
            }
            return MotionNotificationsMuteState(
                muteEndTime = muteTillDate,
                isMutedForever = pushMute.indefinitely,
            )
        }
    }
}
