/*
 * Each permission maps to its own event name and no parameter is added, so the name alone tells
 * which popup was shown.
 */
package io.evsavan.videos.presentation.utils.analytics.events.permissions;

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent;

/**
 * Sent when a permission popup is shown; the event name comes from the permission type.
 */
public class PermissionsRequestShowEvent extends AnalyticsEvent {
    public enum Type {
        CAMERA("media_popup_shown"),
        RECORD_AUDIO("mic_popup_shown"),
        WRITE_EXTERNAL_STORAGE("storage_popup_shown");

        private final String text;

        Type(final String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    public PermissionsRequestShowEvent(Type eventType) {
        // For example, Type.RECORD_AUDIO sends an event named mic_popup_shown.
        setEventName(eventType.toString());
    }
}
