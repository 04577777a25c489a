/*
 * Defines an analytics event named "failed_to_load_remote_config" that has no parameters; the
 * constructor sets only the name.
 */
package io.evsavan.videos.presentation.utils.analytics.events.remoteconfig;

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent;

public class RemoteConfigLoadFailedEvent extends AnalyticsEvent {
    public RemoteConfigLoadFailedEvent() {
        setEventName("failed_to_load_remote_config");
    }
}
