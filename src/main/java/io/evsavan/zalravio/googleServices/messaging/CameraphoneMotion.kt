/*
 * Holds constant key strings for a timestamp and an image URL.
 */
package io.evsavan.zalravio.googleServices.messaging

object CameraphoneMotion {
    const val TIMESTAMP: String = "Timestamp"
    const val IMAGE: String = "ImageUrl"
}
