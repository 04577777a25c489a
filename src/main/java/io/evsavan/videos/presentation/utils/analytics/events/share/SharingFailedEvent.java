/*
 * Defines an analytics event named "sharing_failed" that has no parameters; the constructor sets
 * only the name.
 */
package io.evsavan.videos.presentation.utils.analytics.events.share;

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent;

public class SharingFailedEvent extends AnalyticsEvent {
    public SharingFailedEvent() {
        setEventName("sharing_failed");
    }
}
