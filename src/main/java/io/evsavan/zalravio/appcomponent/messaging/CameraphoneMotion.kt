/*
 * Key names in motion push data; PushDataExtractor reads TIMESTAMP.
 */
package io.evsavan.zalravio.appcomponent.messaging

object CameraphoneMotion {
    const val CAMERA_TITLE = "CameraTitle"
    const val IMAGE = "ImageUrl"
    const val TIMESTAMP = "Timestamp"
}
