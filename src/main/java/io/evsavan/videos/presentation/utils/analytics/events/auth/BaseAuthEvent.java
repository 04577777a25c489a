/*
 * Shared auth event parameters: from_demo as yes or no, then server host and phone number;
 * subclasses set the name afterwards.
 */
package io.evsavan.videos.presentation.utils.analytics.events.auth;

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent;

public class BaseAuthEvent extends AnalyticsEvent {
    public BaseAuthEvent(boolean fromDemo, String serverHost, String phoneNumber) {
        addParameter("from_demo", fromDemo ? "yes" : "no");
        addParameter("server_host", serverHost);
        addParameter("phone_number", phoneNumber);
    }
}
