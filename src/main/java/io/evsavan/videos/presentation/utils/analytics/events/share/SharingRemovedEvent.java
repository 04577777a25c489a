/*
 * Builds the "sharing_removed" analytics event, whose single "phone_number" parameter holds the
 * given number unchanged.
 */
package io.evsavan.videos.presentation.utils.analytics.events.share;

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent;

public class SharingRemovedEvent extends AnalyticsEvent {
    public SharingRemovedEvent(final String phoneNumber) {
        setEventName("sharing_removed");
        addParameter("phone_number", phoneNumber);
    }
}
