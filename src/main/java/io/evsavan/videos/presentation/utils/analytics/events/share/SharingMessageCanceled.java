/*
 * Defines an analytics event named "sharing_message_canceled" that has no parameters; the
 * constructor sets only the name.
 */
package io.evsavan.videos.presentation.utils.analytics.events.share;

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent;

public class SharingMessageCanceled extends AnalyticsEvent {
    public SharingMessageCanceled() {
        setEventName("sharing_message_canceled");
    }
}
