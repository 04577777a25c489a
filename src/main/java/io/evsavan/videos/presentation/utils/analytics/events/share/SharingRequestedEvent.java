/*
 * Defines an analytics event named "sharing_requested" that has no parameters; the constructor
 * sets only the name.
 */
package io.evsavan.videos.presentation.utils.analytics.events.share;

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent;

public class SharingRequestedEvent extends AnalyticsEvent {
    public SharingRequestedEvent() {
        setEventName("sharing_requested");
    }
}
