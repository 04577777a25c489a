/*
 * Open base class holding only a read-only state, unsupported by default.
 */
package io.evsavan.videos.data.api.settings.model

open class CameraSettingsValue(
    val state: CameraSettingsValueState = CameraSettingsValueState.unsupported,
)
