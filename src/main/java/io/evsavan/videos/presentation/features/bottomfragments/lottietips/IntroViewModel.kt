/*
 * Drives a four-step intro sequence: the state LiveData holds the current step, starting at LOGO,
 * and the label and button text are recomputed from it on every read. Each label prefers a remote
 * config value and falls back to a bundled string resource. setIntroShowed records in preferences
 * that the intro has been shown.
 */
package io.evsavan.videos.presentation.features.bottomfragments.lottietips

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import io.evsavan.videos.R
import io.evsavan.videos.data.Preferences
import io.evsavan.videos.presentation.utils.firebase.remoteconfig.RemoteConfig

import javax.inject.Inject

class IntroViewModel @Inject constructor(
    private val context: Context,
    private val sharedPreferenceModel: Preferences,
) : AndroidViewModel(context as Application) {

    enum class State {
        LOGO, CAMERA, VIEWER_PHONE, VIEWER_WEBSITE
    }

     /**
      * Callers advance the intro by posting a new State here; buttonText and textForLabel follow
      * it because they read state.value on each access.
      */
     var state: MutableLiveData<State> = MutableLiveData(State.LOGO)

    /**
     * Null for LOGO, so the first step has no button text; also null whenever state holds no
     * value.
     */
    val buttonText: String?
        get() = when (state.value) {
            State.CAMERA,
            State.VIEWER_PHONE -> context.getString(R.string.continue_button_title)
            State.VIEWER_WEBSITE -> context.getString(R.string.get_started_button_title)
            else -> null
        }

    /**
     * For example, in CAMERA this returns the remote "intro_step_1" value when getValueOrNull
     * gives non-null, otherwise the tips_intro_step_1 resource.
     */
    val textForLabel: String?
        get() = when (state.value) {
            State.LOGO -> RemoteConfig.getValueOrNull("intro_step_0")
                ?: context.getString(R.string.tips_intro_step_0)
            State.CAMERA -> RemoteConfig.getValueOrNull("intro_step_1")
                ?: context.getString(R.string.tips_intro_step_1)
            State.VIEWER_PHONE -> RemoteConfig.getValueOrNull("intro_step_2")
                ?: context.getString(R.string.tips_intro_step_2)
            State.VIEWER_WEBSITE -> RemoteConfig.getValueOrNull("intro_step_3")
                ?: context.getString(R.string.tips_intro_step_3)
            else -> null
        }

    fun setIntroShowed() {
        sharedPreferenceModel.setBoolean("event_intro_shown", true)
    }

}
