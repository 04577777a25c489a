/*
 * Builds the "sharing_opened" analytics event, whose "referer" parameter holds the text of a
 * Referer constant, either "view_mode" or "camera_mode".
 */
package io.evsavan.videos.presentation.utils.analytics.events.share;

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent;

public class SharingOpenedEvent extends AnalyticsEvent {

    public enum Referer {
        VIEW_MODE("view_mode"),
        CAMERA_MODE("camera_mode");

        private final String text;

        Referer(final String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }

        /**
         * Finds the Referer whose text equals the input, ignoring case, so "Camera_Mode" returns
         * CAMERA_MODE. Unmatched or null text throws IllegalArgumentException.
         */
        public static Referer fromString(String text) {
            for (Referer me : Referer.values()) {
                if (me.text.equalsIgnoreCase(text)) {
                    return me;
                }
            }
            throw new IllegalArgumentException("No constant with text " + text + " found");
        }
    }

    public SharingOpenedEvent(final Referer referer) {
        setEventName("sharing_opened");
        addParameter("referer", referer.toString());
    }
}
