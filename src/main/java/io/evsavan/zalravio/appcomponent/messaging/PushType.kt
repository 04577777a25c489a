/*
 * Values recognized in a push's Type data entry.
 */
package io.evsavan.zalravio.appcomponent.messaging

enum class PushType(val value: String) {
    CAMERAPHONE_MOTION("CAMERAPHONE_MOTION")
}
