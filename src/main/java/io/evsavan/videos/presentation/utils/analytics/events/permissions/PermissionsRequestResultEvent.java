/*
 * Builds an analytics event for the user's answer to a permission prompt. The prompt's Type
 * supplies the event name, and a single "answer" parameter holds "granted" or "not_granted".
 */
package io.evsavan.videos.presentation.utils.analytics.events.permissions;

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent;

public class PermissionsRequestResultEvent extends AnalyticsEvent {
    public enum Type {
        CAMERA("media_popup_pressed"),
        RECORD_AUDIO("mic_popup_pressed"),
        WRITE_EXTERNAL_STORAGE("storage_popup_pressed"),
        READ_CONTACTS("contacts_popup_pressed");

        private final String text;

        Type(final String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    public PermissionsRequestResultEvent(Type eventType, boolean permissionGranted) {
        // The event name is the Type's text; for example, CAMERA gives "media_popup_pressed". A
        // null type throws NullPointerException here.
        setEventName(eventType.toString());
        addParameter("answer", permissionGranted ? "granted" : "not_granted");
    }
}
