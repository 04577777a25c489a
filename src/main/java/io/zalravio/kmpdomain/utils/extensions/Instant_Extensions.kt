/*
 * Compares an Instant with the current system clock time, which is read anew on each call.
 */
package io.zalravio.kmpdomain.utils.extensions

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlin.time.Duration

val Instant.timeIntervalSinceNow: Duration
    get() {
        // Negative when the instant is already past.
        return this - Clock.System.now()
    }

fun Instant.isPast(): Boolean {
    return this < Clock.System.now()
}

fun Instant.isFuture(): Boolean {
    return this > Clock.System.now()
}
