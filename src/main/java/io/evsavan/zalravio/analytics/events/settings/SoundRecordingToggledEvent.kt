/*
 * Analytics event for a sound recording toggle, recording the new state and the screen where it
 * changed.
 */
package io.evsavan.zalravio.analytics.events.settings

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class SoundRecordingToggledEvent(
    soundRecording: Boolean,
    referer: SettingsChangeReferer
) : AnalyticsEvent() {
    init {
        // The Boolean is sent as "yes" or "no".
        addParam("sound_recording", if (soundRecording) "yes" else "no")
        addParam("referer", referer.referer)
    }

    override val eventCode: String
        get() = "sound_recording_toggled"
}
