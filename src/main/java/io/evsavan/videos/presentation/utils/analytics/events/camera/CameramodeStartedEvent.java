/*
 * Event named camera_mode_started with an exist parameter of yes or no for the camera device.
 */
package io.evsavan.videos.presentation.utils.analytics.events.camera;

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent;

public class CameramodeStartedEvent extends AnalyticsEvent {
    public CameramodeStartedEvent(boolean isCameraDeviceExist) {
        setEventName("camera_mode_started");
        addParameter("exist", isCameraDeviceExist ? "yes" : "no");
    }
}
