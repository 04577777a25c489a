/*
 * Formats a Duration for display, either as localized hour, minute and second phrases from
 * resource strings or as plain zero-padded clock text; minutes and seconds are taken modulo 60.
 */
package io.zalravio.kmpdomain.utils.extensions

import dev.icerock.moko.resources.desc.Composition
import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.format
import fmp.kmpDomain.MRDomain
import kotlin.time.Duration

val Duration.asHumanReadableShort: StringDesc
    get() {
        val h = this.inWholeHours.toInt()
        // Example: 3725 seconds gives h=1, m=2, s=5, and hours are not wrapped.
        val m = (this.inWholeMinutes % 60).toInt()
        val s = (this.inWholeSeconds % 60).toInt()

        val parts = buildList {
            if (h > 0) add(MRDomain.strings.time_duration_hour.format(h))
            if (m > 0) add(MRDomain.strings.time_duration_minute.format(m))
            if (s > 0) add(MRDomain.strings.time_duration_second.format(s))
        }

        // Durations under one second have no parts, so a zero-seconds phrase is returned instead
        // of an empty composition.
        return if (parts.isEmpty()) {
            MRDomain.strings.time_duration_second.format(0)
        } else {
            StringDesc.Composition(parts, ", ")
        }
    }

val Duration.asHumanReadableTimeMMSS: String
    get() {
        val totalSeconds = this.inWholeSeconds
        // Minutes are not wrapped at 60, so 3725 seconds yields "62:05".
        val m = totalSeconds / 60
        val s = totalSeconds % 60
        return "${m.toString().padStart(2, '0')}:${s.toString().padStart(2, '0')}"
    }

val Duration.asHumanReadableTimeSS: String
    get() {
        val s = this.inWholeSeconds % 60
        return s.toString().padStart(2, '0')
    }

val Duration.secondsAsString: String
    get() {
        return (this.inWholeSeconds % 60).toString()
    }
