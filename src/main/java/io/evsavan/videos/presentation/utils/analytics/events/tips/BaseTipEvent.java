/*
 * Shared base for the tip analytics events. It checks the tip type and adds a "type" parameter
 * holding that type's text, but never sets an event name. Subclasses call super first and then
 * setEventName, and may add further parameters.
 */
package io.evsavan.videos.presentation.utils.analytics.events.tips;

import android.text.TextUtils;

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent;

public class BaseTipEvent extends AnalyticsEvent {
    public enum TipType {
        INTRO("intro"),
        ADDITIONAL_DEVICE("additional_device"),
        START_RECORDING("start_recording"),
        SHARING("sharing"),
        TIMELINE("timeline"),
        PLAYBACK_SPEED("playback_speed"),
        EXPORT("export"),
        COMPUTER("computer"),
        E2_INTRO_OLD_PHONE("intro_old_phone"),
        E2_TWO_PHONES("two_phones"),
        E2_FIRST_PHONE("first_phone"),
        E2_SECOND_PHONE("second_phone");

        private final String text;

        TipType(final String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }

        /**
         * Finds the TipType whose text equals the input, ignoring case, so "INTRO" returns INTRO;
         * note that E2_ constants match their text without the prefix, such as "two_phones".
         * Unmatched or null text throws IllegalArgumentException.
         */
        public static TipType fromString(String text) {
            for (TipType me : TipType.values()) {
                if (me.text.equalsIgnoreCase(text)) {
                    return me;
                }
            }
            throw new IllegalArgumentException("No constant with text " + text + " found");
        }
    }

    public BaseTipEvent(TipType tipType) {
        // Every constant has non-empty text, so this check can fail only if a constant is given
        // empty text. A null tipType throws NullPointerException before the check is reached.
        if (TextUtils.isEmpty(tipType.toString())) {
            throw new IllegalArgumentException("eventName can't be null or empty!");
        }

        addParameter("type", tipType.toString());
    }
}
