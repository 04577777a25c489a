/*
 * Parameterless event named camera_mode_closed, sent with empty properties.
 */
package io.evsavan.videos.presentation.utils.analytics.events.camera;

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent;

public class CameramodeClosedEvent extends AnalyticsEvent {

    public CameramodeClosedEvent() {
        setEventName("camera_mode_closed");
    }
}
