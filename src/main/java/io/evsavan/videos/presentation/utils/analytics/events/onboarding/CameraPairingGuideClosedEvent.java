/*
 * Event with no parameters that is sent under the name camera_pairing_guide_closed; only the name
 * is set.
 */
package io.evsavan.videos.presentation.utils.analytics.events.onboarding;

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent;

public class CameraPairingGuideClosedEvent extends AnalyticsEvent {

    public CameraPairingGuideClosedEvent() {
        setEventName("camera_pairing_guide_closed");
    }
}
