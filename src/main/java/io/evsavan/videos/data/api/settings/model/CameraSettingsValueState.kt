/*
 * Three states a camera setting can report, named in lowercase like the other settings enums.
 */
package io.evsavan.videos.data.api.settings.model

/** Where a camera setting stands: not offered, sent and awaiting the camera, or in force. */
enum class CameraSettingsValueState {
    unsupported,
    pending,
    accepted
}
