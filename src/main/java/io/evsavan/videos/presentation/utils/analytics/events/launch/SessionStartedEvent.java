/*
 * Session start event that records whether the user is authorized and the server base URL.
 */
package io.evsavan.videos.presentation.utils.analytics.events.launch;

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent;

public class SessionStartedEvent extends AnalyticsEvent {

    public SessionStartedEvent(boolean authorized, String baseUrl) {
        setEventName("session_start");
        // The boolean becomes "yes" or "no", while baseUrl on the next line is passed through
        // unchanged.
        addParameter("authorized", authorized ? "yes" : "no");
        addParameter("server_host", baseUrl);
    }
}
