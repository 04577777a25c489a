/*
 * Defines an analytics event named "watchdog_restart_failed" that has no parameters; the
 * constructor sets only the name.
 */
package io.evsavan.videos.presentation.utils.analytics.events.watchdog;

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent;

public class WatchdogRestartFailedEvent extends AnalyticsEvent {
    public WatchdogRestartFailedEvent() {
        setEventName("watchdog_restart_failed");
    }
}
