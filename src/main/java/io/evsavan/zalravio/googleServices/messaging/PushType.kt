/*
 * Maps each push type to its Type string in the data map; only the motion type is defined.
 */
package io.evsavan.zalravio.googleServices.messaging

enum class PushType(val value: String) {
    CAMERAPHONE_MOTION("CAMERAPHONE_MOTION")
}
