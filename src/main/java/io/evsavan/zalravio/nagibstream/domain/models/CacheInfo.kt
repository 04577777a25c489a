/*
 * Pairs a cache size with a duration; isEmpty is true only when both are zero.
 */
package io.evsavan.zalravio.nagibstream.domain.models

data class CacheInfo(val size: Long, val duration: Long) {
    val isEmpty get() = size == 0L && duration == 0L
}
