/*
 * Each state is an immutable value, so a change is made by building a new one, for example with
 * copy(). Every field has a default, so an empty constructor gives a screen still checking with no
 * device details.
 */
package io.evsavan.zalravio.nagibstream.presentation.aboutCamera

/**
 * What the about-camera screen shows; a check starts in Checking and the device fields stay null
 * until the camera info arrives.
 */
data class AboutCameraScreenState(
    val softwareVersion: String? = null,
    val deviceId: String? = null,
    val deviceModel: String? = null,
    val platform: Platform? = null,
    val deviceName: String? = null,
    val updateStatus: UpdateStatus = UpdateStatus.Checking,
) {
    /**
     * The platform string the camera reports: a phone app (iOS, Android) or a hardware camera.
     */
    sealed class Platform(val name: String) {
        /**
         * The subclass alone tells a phone app from a hardware camera, since both carry nothing
         * but the name.
         */
        class Mobile(name: String) : Platform(name)
        class Hardware(name: String) : Platform(name)
    }
}
