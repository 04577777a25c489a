/*
 * Backs the screen where the user picks camera or monitor mode. It reads and resets stored flags
 * through Preferences, reports whether a camera can be used through a checker built on the Android
 * camera API, and holds the chosen mode in LiveData. Every text getter first asks RemoteConfig for
 * a value and falls back to a bundled string resource when none is returned.
 */
package io.evsavan.videos.presentation.features.auth.modeselector

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import io.evsavan.videos.R
import io.evsavan.videos.data.Preferences
import io.evsavan.videos.data.appmode.AppMode
import io.evsavan.videos.presentation.features.cameraphone.components.camera.availability.AndroidCameraApiImpl
import io.evsavan.videos.presentation.features.cameraphone.components.camera.availability.CameraAvailabilityChecker
import io.evsavan.videos.presentation.utils.firebase.remoteconfig.RemoteConfig

import javax.inject.Inject

/**
 * The context is cast to Application for the AndroidViewModel base, so injecting any other Context
 * type throws ClassCastException when the view model is built.
 */
class ModeSelectorViewModel @Inject constructor(
    private val context: Context,
    private val sharedPreferenceModel: Preferences
) : AndroidViewModel(context as Application) {

    private val androidCameraApi = AndroidCameraApiImpl(context)
    /**
     * The checker is built once per view model around the camera API wrapper, and
     * isCameraModeAvailable delegates to it on each call.
     */
    private val cameraAvailabilityChecker = CameraAvailabilityChecker(androidCameraApi)

    fun resetAppMode() {
        sharedPreferenceModel.saveString("none", AppMode.NONE.name)
    }

    fun isCameraHintShowed(): Boolean {
        return sharedPreferenceModel.getBoolean("event_camera_hint_showed", false)
    }

    fun isViewerHintShowed(): Boolean {
        return sharedPreferenceModel.getBoolean("event_viewer_hint_showed", false)
    }

    /**
     * Starts at CAMERA and is public and mutable, so callers change the selection by setting it
     * directly.
     */
    val mode = MutableLiveData(Mode.CAMERA)

    fun isCameraModeAvailable(): Boolean {
        return cameraAvailabilityChecker.isAvailable()
    }

    fun getSubtitleText(): String =
        RemoteConfig.getValueOrNull("device_type_title")
            ?: context.getString(R.string.how_will_you_use_this_phone)

    fun getBoldSubtitleText(): String =
        RemoteConfig.getValueOrNull("device_type_title_bold")
            ?: context.getString(R.string.how_will_you_use_this_phone_bold)

    /**
     * For example, MONITOR with no remote "device_type_viewer_primary" value yields the
     * viewer_mode_title resource.
     */
    fun getSwitchPrimary(mode: Mode): String = when (mode) {
        Mode.CAMERA -> RemoteConfig.getValueOrNull("device_type_camera_primary")
            ?: context.getString(R.string.camera_mode_title)
        Mode.MONITOR -> RemoteConfig.getValueOrNull("device_type_viewer_primary")
            ?: context.getString(R.string.viewer_mode_title)
    }

    fun getSwitchSecondary(mode: Mode): String = when (mode) {
        Mode.CAMERA -> RemoteConfig.getValueOrNull("device_type_camera_secondary")
            ?: context.getString(R.string.mode_selection_camera_subtitle)
        Mode.MONITOR -> RemoteConfig.getValueOrNull("device_type_viewer_secondary")
            ?: context.getString(R.string.mode_selection_viewer_subtitle)
    }

    enum class Mode {
        MONITOR,
        CAMERA
    }
}
