/*
 * Event with no parameters that is sent under the name pairing_code_reissue; only the name is set.
 */
package io.evsavan.videos.presentation.utils.analytics.events.onboarding;

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent;

public class CameraCodeReissueEvent extends AnalyticsEvent {

    public CameraCodeReissueEvent() {
        setEventName("pairing_code_reissue");
    }
}
