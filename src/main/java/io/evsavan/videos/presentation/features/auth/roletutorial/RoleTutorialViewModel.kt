/*
 * Chooses the hint text for the camera or viewer role tutorial and records, per role, whether that
 * hint has been shown. The caller sets contentType to pick the role and state to pick the step
 * before calling the text or shown-flag methods. Both LiveData values are read only at call time,
 * so changing them does not update text already fetched. Text comes from remote config when a
 * value exists there and otherwise from a bundled string resource.
 */
package io.evsavan.videos.presentation.features.auth.roletutorial

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import io.evsavan.videos.R
import io.evsavan.videos.data.Preferences
import io.evsavan.videos.presentation.utils.firebase.remoteconfig.RemoteConfig

import javax.inject.Inject

class RoleTutorialViewModel @Inject constructor(
    private val context: Context,
    private val sharedPreferenceModel: Preferences
) : AndroidViewModel(context as Application) {

    /**
     * Starts at START, so the first text for either role is the step-0 hint until SELECTION is
     * set.
     */
    var state: MutableLiveData<State> = MutableLiveData(State.START)

    /**
     * Starts with no value, so until it is set getText returns null, isAlreadyWasShowed returns
     * false and setHintShowed does nothing.
     */
    var contentType: MutableLiveData<ContentType> = MutableLiveData()

    fun getText(): String? {
        return when (contentType.value) {
            ContentType.CAMERA -> getCameraText()
            ContentType.VIEWER -> getViewerText()
            else -> null
        }
    }

    /**
     * Reads a separate flag per role, defaulting to false when none has been stored, so each
     * role's hint is tracked on its own.
     */
    fun isAlreadyWasShowed(): Boolean {
        return when (contentType.value) {
            ContentType.CAMERA -> (sharedPreferenceModel.getBoolean("event_camera_hint_showed", false))
            ContentType.VIEWER -> (sharedPreferenceModel.getBoolean("event_viewer_hint_showed", false))
            else -> false
        }
    }

    private fun getCameraText(): String? {
        // A null state returns null from the whole method, and the when needs no else because it
        // covers both State values.
        return when (state.value ?: return null) {
            // The remote value wins whenever it is non-null, and the string resource is used only
            // when remote config has none.
            State.START -> RemoteConfig.getValueOrNull(
                "camera_role_reminder_step_0"
            ) ?: context.getString(R.string.mode_selection_camera_hint_start)

            State.SELECTION -> RemoteConfig.getValueOrNull(
                "camera_role_reminder_step_1"
            ) ?: context.getString(R.string.mode_selection_camera_hint_selection)
        }
    }

    private fun getViewerText(): String? {
        return when (state.value ?: return null) {
            State.START -> RemoteConfig.getValueOrNull(
                "viewer_role_reminder_step_0"
            ) ?: context.getString(R.string.mode_selection_viewer_hint_start)

            State.SELECTION -> RemoteConfig.getValueOrNull(
                "viewer_role_reminder_step_1"
            ) ?: context.getString(R.string.mode_selection_viewer_hint_selection)
        }
    }

    fun getButtonText(): String {
        return context.getString(R.string.get_started_button_title)
    }

    /**
     * Writes the same keys isAlreadyWasShowed reads, so afterwards that method returns true for
     * the current role.
     */
    fun setHintShowed() {
        when (contentType.value) {
            ContentType.CAMERA -> sharedPreferenceModel.setBoolean("event_camera_hint_showed", true)
            ContentType.VIEWER -> sharedPreferenceModel.setBoolean("event_viewer_hint_showed", true)
            else -> Unit
        }
    }

    enum class State {
        START, SELECTION
    }

    enum class ContentType {
        CAMERA, VIEWER
    }
}
