/*
 * Event with no parameters that is sent under the name waiting_camera_success; only the name is
 * set.
 */
package io.evsavan.videos.presentation.utils.analytics.events.onboarding;

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent;

public class WaitingCameraSuccessEvent extends AnalyticsEvent {
    public WaitingCameraSuccessEvent() {
        setEventName("waiting_camera_success");
    }
}
