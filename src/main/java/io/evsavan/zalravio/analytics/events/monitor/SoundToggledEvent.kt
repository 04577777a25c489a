/*
 * Event "sound_playback_toggled" that stores soundEnabled as "sound_playback": "yes" when it is
 * true and "no" otherwise.
 */
package io.evsavan.zalravio.analytics.events.monitor

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class SoundToggledEvent(soundEnabled: Boolean) : AnalyticsEvent() {

    init {
        addParam("sound_playback", if (soundEnabled) "yes" else "no")
    }

    override val eventCode: String get() {
        return "sound_playback_toggled"
    }
}
