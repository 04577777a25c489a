/*
 * Tracks the web hint's current step and maps it to button and label text. The step starts at
 * START in a LiveData that callers may set, and both getters read it on each access. Construction
 * records the hint as shown and logs one analytics event.
 */
package io.evsavan.videos.presentation.features.webhint.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import io.evsavan.videos.R
import io.evsavan.videos.data.Preferences
import io.evsavan.videos.presentation.utils.analytics.ZalravioAnalytics
import io.evsavan.videos.presentation.utils.analytics.events.tips.ViewerWebReminderShownEvent
import io.evsavan.videos.presentation.utils.firebase.remoteconfig.RemoteConfig

/**
 * The context must be an Application, or the cast throws at construction.
 */
class WebHintViewModel(
    private val context: Context,
    private val sharedPreferenceModel: Preferences
) : AndroidViewModel(context as Application) {

    private val _state: MutableLiveData<State> = MutableLiveData<State>().apply { value = State.START }
    val state: MutableLiveData<State> = _state

    val buttonText: String?
        get() = when (_state.value) {
            State.START -> context.getString(R.string.web_hint_start_button_title)
            State.SELECTION -> context.getString(R.string.web_hint_selection_button_title)
            else -> null
        }

    val textForLabel: String?
        get() = when (_state.value) {
            // A remote value overrides the label; if it is absent, the bundled string is used.
            State.START -> RemoteConfig.getValueOrNull("web_reminder_step_0")
                ?: context.getString(R.string.tips_web_hint_step_0)
            State.SELECTION -> RemoteConfig.getValueOrNull("web_reminder_step_1")
                ?: context.getString(R.string.tips_web_hint_step_1)
            else -> null
        }

    /**
     * Runs once per instance, so each new model stores the flag and logs again.
     */
    init {
        setHintShowed()
        logShown()
    }

    private fun setHintShowed() {
        sharedPreferenceModel.setBoolean("event_web_hint_showed", true)
    }

    private fun logShown() {
        ZalravioAnalytics.getInstance().logEvent(ViewerWebReminderShownEvent())
    }

}
