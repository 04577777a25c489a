/*
 * Defines an analytics event named "force_update_shown" that has no parameters; the constructor
 * sets only the name.
 */
package io.evsavan.videos.presentation.utils.analytics.events.remoteconfig;

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent;

public class ForceUpdateShowEvent extends AnalyticsEvent {
    public ForceUpdateShowEvent() {
        setEventName("force_update_shown");
    }
}
