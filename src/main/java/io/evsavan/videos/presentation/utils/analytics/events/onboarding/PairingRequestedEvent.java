/*
 * Event with no parameters that is sent under the name pairing_requested; only the name is set.
 */
package io.evsavan.videos.presentation.utils.analytics.events.onboarding;

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent;

public class PairingRequestedEvent extends AnalyticsEvent {

    public PairingRequestedEvent() {
        setEventName("pairing_requested");
    }
}
