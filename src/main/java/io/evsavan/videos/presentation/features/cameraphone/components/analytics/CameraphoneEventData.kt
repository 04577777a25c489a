/*
 * Immutable snapshot of camera stream properties attached to camera analytics events, plus the
 * string constants used for its values and a default instance.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.analytics

data class CameraphoneEventData(
    val orientation: String,
    val soundRecording: String,
    val motionDetection: String,
    val quality: Boolean,
    val actualResolution: String,
    val batteryCharging: String,
    val batteryLevel: Int,
    val deviceId: String,
) {
    companion object {
        const val ARG_ORIENTATION_HORIZONTAL = "horizontal"
        const val ARG_ORIENTATION_VERTICAL = "vertical"
        const val ARG_ORIENTATION_NA = "na" // not-available
        const val ARG_NO = "no"
        const val ARG_YES = "yes"
        const val ARG_QUALITY_HD = "HD"
        const val ARG_QUALITY_SD = "SD"
        /**
         * Same value as ARG_ORIENTATION_NA.
         */
        const val ARG_NOT_AVAILABLE = "na"
        const val ARG_EMPTY_STRING = ""

        /**
         * Starting and post-reset snapshot: orientation na, sound and motion yes, quality false,
         * resolution "0x0", charging no, battery 0, empty device id.
         */
        fun getDefault(): CameraphoneEventData {
            return CameraphoneEventData(
                orientation = ARG_ORIENTATION_NA,
                soundRecording = ARG_YES,
                motionDetection = ARG_YES,
                quality = false,
                actualResolution = "0x0",
                batteryCharging = ARG_NO,
                batteryLevel = 0,
                deviceId = ARG_EMPTY_STRING
            )
        }
    }
}
