/*
 * Defines an analytics event named "sharing_message_sent" that has no parameters; the constructor
 * sets only the name.
 */
package io.evsavan.videos.presentation.utils.analytics.events.share;

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent;

public class SharingMessageSent extends AnalyticsEvent {
    public SharingMessageSent() {
        setEventName("sharing_message_sent");
    }
}
