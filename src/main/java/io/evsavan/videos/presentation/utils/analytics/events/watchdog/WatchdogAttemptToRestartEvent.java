/*
 * Defines an analytics event named "watchdog_attempt_to_restart" that has no parameters; the
 * constructor sets only the name.
 */
package io.evsavan.videos.presentation.utils.analytics.events.watchdog;

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent;

public class WatchdogAttemptToRestartEvent extends AnalyticsEvent {
    public WatchdogAttemptToRestartEvent() {
        setEventName("watchdog_attempt_to_restart");
    }
}
