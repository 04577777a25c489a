/*
 * Holds a camera name; instances come only from create, since the constructor is private.
 */
package io.evsavan.zalravio.streamingservice.components.network.data

class DeviceRegistrationInfo private constructor(
    val cameraName: String
) {
    companion object {
        fun create(cameraName: String) = DeviceRegistrationInfo(cameraName)
    }
}
